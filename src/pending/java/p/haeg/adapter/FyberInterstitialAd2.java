/*
 * Controls a Fyber interstitial: the constructor sets up an AdCheckManager bound to the Fyber
 * fullscreen activity class name, loads the interstitial config and starts tracking. After load it
 * searches the spot for a WebView and hands it to the tracker; on display it attaches the current
 * Fyber activity to the adapter.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

public final class FyberInterstitialAd2 extends AbstractAdController {

    public InterstitialConfig6 sdkInstance;

    public FyberInterstitialAd2(AdWrapperParams params) {
        super(params, new AdCheckManager(
                params.eventBus,
                params.scope,
                AdSdk.FYBER,
                AdFormat.INTERSTITIAL,
                "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity",
                null
        ), false);
        sdkInstance = (InterstitialConfig6) AdSdkRegistry.getInstance().getAdapter(AdSdk.FYBER, AdFormat.INTERSTITIAL);
        trackAd(params.getAd(), params.adData, null,null);
    }

    @Override
    public void bindAd(Object adView, AdViewInfo adSpot) {
        // Relies on session.loader being an InneractiveSpotLoader; the cast fails otherwise.
        this.adapter = new FyberInterstitialAdapter2(adView, adSpot, (InneractiveSpotLoader) session.loader);
    }

    @Override
    public void onAdDisplayed(Object nativeView) {
        super.onAdDisplayed(nativeView);
        // Probing the class by name first keeps the instanceof test from running when the Fyber
        // SDK is absent. The displayed event is sent for whatever activity is current.
        if (AdUtils.classExists("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity")) {
            Activity currentActivity = ReflectionUtils.getCurrentActivity();
            if (currentActivity instanceof InneractiveFullscreenAdActivity) {
                this.adapter.attachActivity(currentActivity);
            }
            AdEventManager.instance.dispatch(AdEvent.onAdActivityDisplayed, currentActivity);
        }
    }

    @Override
    public void onAdLoaded(Object nativeAdView) {
        super.onAdLoaded(nativeAdView);
        InneractiveAdSpot spot = ((InneractiveSpotLoader) this.session.loader).spot;
        if (spot == null) {
            return;
        }
        // The value comes from sdkInstance, which refreshConfig replaces, so the search uses the
        // latest config.
        Integer jsonMD = sdkInstance.wvDetails.getActualMd(this.adapter.getSdkType(), AdFormat.INTERSTITIAL);
        AdViewFactory.scheduleFind(AdPlacement.FYBER_INTERSTITIAL_WEBVIEW, WebView.class, spot, jsonMD, this.tracker::onWebViewFound);
    }


    @Override
    public void refreshConfig() {
        sdkInstance = (InterstitialConfig6) AdSdkRegistry.getInstance().getAdapter(AdSdk.FYBER, AdFormat.INTERSTITIAL);
    }
}
