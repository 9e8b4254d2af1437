/*
 * Wraps a Facebook RewardedVideoAd in the AdLoaderBase flow. It creates a FacebookRewardedListener
 * at construction and returns that listener as both the result and the ad object. start defers to
 * the base class, and initialize and cancelTasks do nothing.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;

public final class FacebookRewardedAd extends AdLoaderBase<RewardedVideoAd> {

    public final S2SRewardedVideoAdListener adListener;

    public FacebookRewardedAd(AdVerificationNotifier boltCookieManager, AHListener provider, RewardedVideoAd delegate) {
        super(boltCookieManager, provider, delegate);
        this.adListener = new FacebookRewardedListener();
    }

    @Override
    public final void start() {
        super.start();
    }

    @Override
    public final void initialize() {

    }

    @Override
    public final Object createResult() {
        return adListener;
    }

    @Override
    public final Object getAdObject() {
        return adListener;
    }

    @Override
    public final void cancelTasks() {

    }
}
