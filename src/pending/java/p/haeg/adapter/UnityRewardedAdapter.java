/*
 * Adapter for Unity rewarded ads. initialize registers a no-op Unity Ads listener, and start
 * removes it before the base start runs. createResult returns null and cancelTasks does nothing.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.unity.rewarded.UnityRewardedAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public final class UnityRewardedAdapter extends AdViewAdapter<UnityRewardedAd> {

    /**
     * The same instance is added and removed, so removeListener matches the listener that
     * initialize added.
     */
    public final UnityAdsListener unityListener = new UnityAdsListener();

    public UnityRewardedAdapter(
            AdContext params,
            AHListener listener,
            UnityRewardedAd adObject) {
        super(params, listener, adObject, AdFormat.REWARDED);
        reload();
    }

    @Override
    public Object createResult() {
        return null;
    }

    @Override
    public void initialize() {
        // Registration is global to UnityAds, not tied to this ad, until start removes it.
        UnityAds.addListener(unityListener);
    }

    @Override
    public void start() {
        // The listener is removed before the base start runs.
        UnityAds.removeListener(unityListener);
        super.start();
    }

    @Override
    public void cancelTasks() {

    }

    /**
     * Every callback ignores its arguments; the listener only needs to exist while it is
     * registered.
     */
    public final class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }

}
