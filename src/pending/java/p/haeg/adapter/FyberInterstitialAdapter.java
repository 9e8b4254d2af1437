/*
 * Loader for a Fyber interstitial whose result is a no-op InterstitialListener created along with
 * the adapter. The constructor calls reload right away, while initialization and task cancellation
 * do nothing.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.fyber.interstitial.FyberInterstitialAd;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public final class FyberInterstitialAdapter extends AdLoaderBase<FyberInterstitialAd> {
    public final InterstitialListener listener = new NoOpInterstitialListener();

    public FyberInterstitialAdapter(AdVerificationNotifier callback, AHListener ahListener, FyberInterstitialAd ad) {
        super(callback, ahListener, ad);
        reload();
    }

    @Override
    public final Object createResult() {
      // Returns the same listener instance on every call.
      return listener;
    }

    @Override
    public final void initialize() {
      // not required.
    }

    @Override
    public final void cancelTasks() {
        // not required.
    }
}
