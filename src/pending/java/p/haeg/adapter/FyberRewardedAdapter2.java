/*
 * Controller for Fyber rewarded ads. The constructor sets up an AdCheckManager tied to Fyber's
 * full-screen ad activity and a player muter for the VAST audio track, fetches the registered
 * Fyber rewarded adapter whose ad details supply VAST metadata, then initializes the ad. When the
 * ad is displayed it emits display events and attaches the full-screen activity to the wrapper;
 * once the ad loads it looks up the VAST WebView and hands it to the verifier.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;

public final class FyberRewardedAdapter2 extends AdControllerBase {
    public FyberRewardedAdapter rewardedAd;

    @Override
    public final void onAdDisplayed(final Object ad) {
        adEvents.eventManager.dispatch(AdEvent.onAdDisplayed, ad);
        // Checking the class first keeps the instanceof test from throwing NoClassDefFoundError
        // when Fyber's activity class is absent.
        if (AdUtils.classExists("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity")) {
            Activity currentActivity = ReflectionUtils.getCurrentActivity();
            if (currentActivity instanceof InneractiveFullscreenAdActivity) {
                adWrapper.attachActivity(currentActivity);
                adEvents.eventManager.dispatch(AdEvent.onAdActivityDisplayed, currentActivity);
            }
        }
    }

    @Override
    public final void setupAdData(Object ad, AdViewInfo adUnit) {
        // The renderer in adParams must be an InneractiveSpotLoader, or the cast throws.
        adWrapper = new FyberRewardedWrapper(ad, adUnit, (InneractiveSpotLoader) adParams.renderer);
    }

    public FyberRewardedAdapter2(AdSessionConfig config) {
        super(config, new AdCheckManager(
                config.eventBus,
                config.scope, AdSdk.FYBER, AdFormat.REWARDED,
                "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity",
                new PlayerMuter2(new AdContext(AdSdk.FYBER, AdFormat.REWARDED, config.scope, AdPlacement.FYBER_REWARDED_VAST_AUDIO_TRACK, null))));
        // The registry result is cast to FyberRewardedAdapter; onAdLoaded reads its adDetails for
        // the VAST metadata.
        rewardedAd = (FyberRewardedAdapter) AdSdkRegistry.getInstance()
                .getAdapter(AdSdk.FYBER, AdFormat.REWARDED);
        initNativeAd(config.getAd(), config.adData, new RequestDispatcher());
    }

    @Override
    public final void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        ViewFinder.scheduleFindView(AdPlacement.FYBER_REWARDED_VAST_WEBVIEW, WebView.class, ad, rewardedAd.adDetails.getVastMD(), webview -> {
            // The lookup can yield null when no WebView is found, and only a found view is
            // attached.
            if (webview != null) {
                verifier.attachView(webview);
            }
        });
    }

}
