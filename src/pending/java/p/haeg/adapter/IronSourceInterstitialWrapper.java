/*
 * Adapter around an IronsourceInterstitialAd that owns an InterstitialListenerImpl and an
 * ImpressionDataListenerImpl. reload registers the impression listener with IronSource, and the
 * constructor calls reload once both listeners exist. start unregisters the listener after the
 * superclass start runs. createResult returns the interstitial listener, and initialize and
 * cancelTasks do nothing.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.ironsource.interstitial.IronsourceInterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import org.json.JSONObject;

public final class IronSourceInterstitialWrapper extends AdViewAdapter<IronsourceInterstitialAd> {

    public final InterstitialListener interstitialListener;
    public final ImpressionDataListener impressionDataListener;


    public IronSourceInterstitialWrapper(AdContext context, AHListener listener, IronsourceInterstitialAd object) {
        super(context, listener, object);
        this.interstitialListener = new InterstitialListenerImpl();
        this.impressionDataListener = new ImpressionDataListenerImpl();
        // reload registers impressionDataListener, so it must run after both listeners are
        // assigned; called earlier, it would register null.
        reload();
        new ImpressionData(new JSONObject());
    }

    @Override
    public final void start() {
        super.start();
        IronSource.removeImpressionDataListener(impressionDataListener);
    }


    @Override
    public final void reload() {
        super.reload();
        IronSource.addImpressionDataListener(impressionDataListener);
    }

    @Override
    public final void initialize() {

    }

    @Override
    public final void cancelTasks() {

    }

    @Override
    public final Object createResult() {
        return interstitialListener;
    }

}
