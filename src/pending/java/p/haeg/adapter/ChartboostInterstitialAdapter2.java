/*
 * Controls a Chartboost interstitial shown in its own impression activity. Construction looks up
 * the Chartboost interstitial config in the registry and starts tracking on the session's ad. On
 * display, it resolves the hosting activity, dispatches display events and registers the activity
 * with the wrapper. On both display and load, it sends a VAST extraction request carrying the
 * config's VAST metadata.
 */
package p.haeg.adapter;

import android.app.Activity;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public final class ChartboostInterstitialAdapter2 extends ActivityAdController {

    public InterstitialConfig4 adHelper;

    public ChartboostInterstitialAdapter2(AdSessionConfig baseConfig) {
        super(baseConfig, new AdCheckManager(baseConfig.eventBus, baseConfig.scope, AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL, "com.chartboost.sdk.view.CBImpressionActivity", null));
        // The cast throws ClassCastException if the registry holds another config type for
        // Chartboost interstitials.
        adHelper = (InterstitialConfig4) AdSdkRegistry.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
        initNativeAd(baseConfig.getAd(), baseConfig.adData, null);
    }

    @Override
    public final void setupAdData(Object ad, AdInfo adInfo) {
        adWrapper = new ChartboostInterstitialWrapper(ad, adInfo, NativeCreativeType.INTERSTITIAL_VAST, (WebViewAdParser) adParams.renderer);

    }

    @Override
    public final void onAdDisplayed(Object result) {
        eventHub.events.dispatch(AdEvent.onAdDisplayed, result);
        Activity activity;
        // Uses the callback argument when it is the activity; otherwise it falls back to the
        // current activity reported by ReflectionUtils.
        if (result instanceof Activity) {
            activity = (Activity) result;
        } else {
            activity = ReflectionUtils.getCurrentActivity();
        }
        eventHub.events.dispatch(AdEvent.onAdActivityDisplayed, activity);
        adWrapper.registerDisplay(activity);
        sendVastEvent(activity, "onAdDisplayed");
    }

    @Override
    public final void onAdLoaded(Object result) {
        // Base load handling runs before the VAST extraction is dispatched.
        super.onAdLoaded(result);
        sendVastEvent(result, "onAdLoaded");
    }

    public final void sendVastEvent(Object sdkData, String adEvent) {
        // Each request bundles the ad reference, the VAST webview placement, the raw SDK data and
        // the event name, so the dispatcher can tell a load from a display.
        dispatcher.dispatch(new ExtractorContext(adRef, AdPlacement.CHARTBOOST_INTERSTITIAL_VAST_WEBVIEW, sdkData, adHelper.vastDetails.getVastMD(), eventTracker, ChartboostInterstitialAdapter2.class, adEvent));
    }
}
