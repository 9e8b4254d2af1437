/*
 * Ties a Unity interstitial ad to the adapter base class through a Unity Ads listener whose
 * callbacks do nothing. initialize registers the listener with UnityAds, and start removes it
 * before the base start runs. The constructor calls reload right after the base constructor.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.unity.interstitial.UnityInterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public final class UnityInterstitialWrapper extends AdViewAdapter<UnityInterstitialAd> {

    /**
     * Field initializers run before the rest of the constructor body, so the listener already
     * exists when reload is called.
     */
    public final UnityAdsListener unityListener = new UnityAdsListener();

    public UnityInterstitialWrapper(AdContext adInterceptor, final AHListener listener, final UnityInterstitialAd ad) {
        super(adInterceptor, listener, ad);
        reload();
    }

    public final class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String s) {

        }

        @Override
        public void onUnityAdsStart(final String s) {

        }

        @Override
        public void onUnityAdsFinish(final String s, final UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(final UnityAds.UnityAdsError error, final String s) {

        }
    }

    @Override
    public Object createResult() {
        return null;
    }

    @Override
    public void start() {
        // The listener is removed before the base start, so the Unity callbacks no longer reach it
        // from this point on.
        UnityAds.removeListener(unityListener);
        super.start();
    }

    @Override
    public void initialize() {
        UnityAds.addListener(unityListener);
    }

    @Override
    public void cancelTasks() {

    }

}
