/*
 * Observes Chartboost interstitials. The base session gets a check manager keyed to Chartboost's
 * impression activity class. On load and on display, the adapter runs a data extraction over the
 * ad, using the web view metadata of the registered Chartboost interstitial config. The
 * verification JSON is the payload of the wrapper created by bindNativeView.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

/**
 * Tracks Chartboost interstitial ads.
 */
public final class ChartboostInterstitialAdapter extends AdSessionBase {
    public InterstitialConfig4 interstitialConfig;



    public ChartboostInterstitialAdapter(AdWrapperParams rendererParams) {
        super(rendererParams, new AdCheckManager(
                rendererParams.eventBus,
                rendererParams.scope,
                AdSdk.CHARTBOOST,
                AdFormat.INTERSTITIAL,
                "com.chartboost.sdk.view.CBImpressionActivity",
                null
        ));
        // The registry must return an InterstitialConfig4 for this SDK and format; any other type
        // fails the cast.
        interstitialConfig = (InterstitialConfig4) AdSdkRegistry.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
        // interstitialConfig is read by sendTrackingEvent, so it is set before tracking starts.
        startNativeTracking(rendererParams.getAd(),
                rendererParams.adData,
                null);
    }

    @Override
    public void bindNativeView(Object adView, AdViewInfo info) {
        // The renderer must be a WebViewAdParser, because the cast throws otherwise.
        adapter = new ChartboostInterstitialWrapper(adView, info, NativeCreativeType.INTERSTITIAL_AD_JSON, (WebViewAdParser) params.renderer);
    }

    @Override
    public Object resolveView(Object adObject) {
        return null;
    }

    @Override
    public Object extractData(Object adObject) {
        return params.renderer != null ? params.renderer.getPayload() : null;
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);
        sendTrackingEvent(adObject, "onAdDisplayed");
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        sendTrackingEvent(adObject, "onAdLoaded");
    }

    /**
     * The event name is passed to the extractor as the method name, which tells load and display
     * extractions apart for the same ad.
     */
    public void sendTrackingEvent(Object ad, String methodName) {
        ExtractorContext webViewContext = new ExtractorContext(
                adContext,
                AdPlacement.CHARTBOOST_INTERSTITIAL_VAST_WEBVIEW,
                ad,
                interstitialConfig.wvDetails.getJsonMD(),
                eventTracker,
                ChartboostInterstitialAdapter2.class,
                methodName);
        dataExtractor.extract(webViewContext);
    }

    @Override
    public JSONObject buildVerificationJson() {
        // Stays null when there is no payload or the payload object is null. A payload object that
        // is not a JSONObject fails the cast.
        JSONObject json = null;
        AdPayload payload = adapter.getAdPayload();
        if (payload != null) {
            Object object = payload.getPayload();
            json = object != null ? (JSONObject) object : null;
        }

        return json;
    }
}
