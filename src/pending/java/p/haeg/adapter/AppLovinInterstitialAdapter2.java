/*
 * Adapts an AppLovin MAX interstitial to the ad view adapter base, and hands out a listener whose
 * callbacks do nothing as its result.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

public final class AppLovinInterstitialAdapter2 extends AdViewAdapter<MaxInterstitialAd> {

    /**
     * One listener is created per adapter, and createResult returns this same instance on every
     * call.
     */
    public final MaxAdListener adListener = new AppLovinInterstitialListener();

    public AppLovinInterstitialAdapter2(AdContext context, AHListener listener, MaxInterstitialAd interstitialAd) {
        super(context, listener, interstitialAd);
        // reload is called only after the super constructor has been given the context, listener
        // and ad.
        reload();
        System.currentTimeMillis();
    }

    @Override
    public void initialize() {

    }

    @Override
    public Object createResult() {
        return adListener;
    }

    @Override
    public void cancelTasks() {

    }

}
