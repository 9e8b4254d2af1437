/*
 * Adapts an AdColony interstitial wrapper to AdViewAdapter. It creates an AdColonyListener and
 * returns it from createResult, and leaves initialize and cancelTasks empty.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.adcolony.interstitial.AdColonyInterstitialWrapper;

public final class InterstitialWrapper extends AdViewAdapter<AdColonyInterstitialWrapper> {

	public final AdColonyListener adapter;

	public InterstitialWrapper(AdUnitContext context, AHListener listener, AdColonyInterstitialWrapper adWrapper) {
		super(context, listener, adWrapper);
		this.adapter = new AdColonyListener();
		// reload runs after the listener field is assigned, so createResult already returns a
		// listener during reload.
		reload();
	}

	@Override
	public void initialize() {
	}

	@Override
	public void cancelTasks() {

	}

	@Override
	public Object createResult() {
		return adapter;
	}
}
