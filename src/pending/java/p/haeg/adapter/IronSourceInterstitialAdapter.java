/*
 * Controls an ironSource interstitial shown in its ControllerActivity. After base display
 * handling, it dispatches the activity event, attaches the activity to the ad adapter and searches
 * it for a WebView using metadata from the ironSource config. A WebView it finds goes to the
 * tracker, and a background task collects URLs from the activity, finishing the activity if
 * hasBlockedAd matches. On load it reports the ad as not verified, with the reason that validation
 * happens on display. reloadConfig fetches the config from the registry again.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.ironsource.sdk.controller.ControllerActivity;

import java.util.Set;

public final class IronSourceInterstitialAdapter extends AbstractAdController {

    public IronSourceInterstitialConfig adapterConfig;

    public IronSourceInterstitialAdapter(AdSessionConfig baseConfig) {
        super(baseConfig, new AdCheckManager(baseConfig.eventBus, baseConfig.scope, AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL, "com.ironsource.sdk.controller.ControllerActivity", null), false);
        // The cast assumes the registry maps ironSource interstitials to
        // IronSourceInterstitialConfig; reloadConfig repeats the same lookup.
        adapterConfig = (IronSourceInterstitialConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL);
        trackAd(baseConfig.getAd(), baseConfig.adData, null, null);
    }

    @Override
    public final void bindAd(Object ad, AdInfo adInfo) {
        adapter = new IronSourceAdapter2(ad, adInfo, adapterConfig);
    }

    @Override
    public final void onAdDisplayed(Object result) {
        super.onAdDisplayed(result);

        // Without the ironSource SDK class, the cast below cannot be done, so display handling
        // ends after the base call.
        if (!AdUtils.classExists("com.ironsource.sdk.controller.ControllerActivity")) {
            return;
        }

        // Assumes the current activity is either the ironSource ControllerActivity or null.
        ControllerActivity currentActivity = (ControllerActivity) ReflectionUtils.getCurrentActivity();
        // Dispatched before the null check, so listeners can receive a null activity.
        eventHub.events.dispatch(AdEvent.onAdActivityDisplayed, currentActivity);

        if (currentActivity == null) {
            return;
        }

        adapter.attachActivity(currentActivity);
        ObjectSearch2.find(
                AdPlacement.IRONSOURCE_INTERSTITIAL_WEBVIEW,
                WebView.class,
                currentActivity,
                adapterConfig.webViewDetails.getActualMd(adapter.getSdkType(), AdFormat.INTERSTITIAL),
                webView -> {
                    tracker.attachWebView((WebView) webView);
                    // Close the activity once the background check reports a blocked ad.
                    TaskExecutor.getInstance().submit(new CallableTask(() -> ObjectUrlScanner.collectUrls(currentActivity)), (set) -> {
                        if (hasBlockedAd((Set) set)) {
                            // finish must run on the UI thread, so it is posted there from the
                            // background callback.
                            AdUtils.runOnUiThread(currentActivity::finish);
                        }
                    });
                });
    }

    @Override
    public final void onAdLoaded(Object result) {
        super.onAdLoaded(result);
        // Loading alone does not verify the ad; the notifier is told that validation will happen
        // on display.
        baseConfig.notifier.notifyAdNotVerified(baseConfig.adData.getAdObject(), AdFormat.INTERSTITIAL, DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, AdSdk.IRONSOURCE, baseConfig.listener);
    }

    @Override
    public final void reloadConfig() {
        // Replaces the cached config, so later display handling uses the current registry entry.
        this.adapterConfig = (IronSourceInterstitialConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL);
    }
}
