/*
 * Tracks a Chartboost interstitial. The constructor sets up an AdCheckManager that watches the
 * Chartboost impression activity class, looks up the interstitial config in AdSdkRegistry and
 * starts tracking. bindAd wraps the ad in a ChartboostInterstitialWrapper. onAdDisplayed and
 * onAdLoaded each queue a UiExtractStringValue through trackEvent. Both callbacks read
 * interstitialConfig and adapter, so the config must be set and bindAd must have run before they
 * fire.
 */
package p.haeg.adapter;

import android.app.Activity;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public final class ChartboostInterstitialAd extends AbstractAdController {
    public InterstitialConfig4 interstitialConfig;

    public ChartboostInterstitialAd(AdWrapperParams identifiers) {
        super(identifiers, new AdCheckManager(identifiers.eventBus, identifiers.scope, AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL, "com.chartboost.sdk.view.CBImpressionActivity", null), false);
        interstitialConfig = (InterstitialConfig4) AdSdkRegistry.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
        trackAd(null, identifiers.adData, null, null);
    }

    @Override
    public void bindAd(Object adObject, AdViewInfo adViewInfo) {
        // The session renderer is cast to ChartboostAdRenderer, so any other renderer type throws
        // ClassCastException here.
        adapter = new ChartboostInterstitialWrapper(adObject, adViewInfo, null, (ChartboostAdRenderer) session.renderer);
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);
        // An Activity is attached to the adapter and announced directly. Any other object goes to
        // ChartboostImpressionBinder along with the activity details' Md value, the adapter and
        // the event manager.
        if (adObject instanceof Activity) {
            Activity activity = (Activity) adObject;
            adapter.attachActivity(activity);
            AdEventManager.instance.dispatch(AdEvent.onAdActivityDisplayed, activity);
        } else {
            ChartboostImpressionBinder.bindImpressionActivity(adObject, AdPlacement.CHARTBOOST_INTERSTITIAL_MRAID_ACTIVITY, interstitialConfig.activityDetails.getMd(), adapter, AdEventManager.instance);
        }
        trackEvent(adObject, "onAdDisplayed");
    }

    @Override
    public void onAdLoaded(Object adView) {
        super.onAdLoaded(adView);
        trackEvent(adView, "onAdLoaded");
    }

    @Override
    public void initConfig() {
        interstitialConfig = (InterstitialConfig4) AdSdkRegistry.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
    }

    public void trackEvent(Object ad, String event) {
        // The webview Md is chosen from the adapter's SDK type, so a mediated load uses the lookup
        // data for that mediation SDK.
        UiExtractStringValue extractor = new UiExtractStringValue(scope, AdPlacement.CHARTBOOST_INTERSTITIAL_WEBVIEW, ad, interstitialConfig.webViewDetails.getActualMd(adapter.getSdkType(), AdFormat.INTERSTITIAL), tracker, ChartboostInterstitialAd.class, event);
        extractionQueue.add(extractor);
    }
}
