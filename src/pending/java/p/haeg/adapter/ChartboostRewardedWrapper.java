/*
 * Runs a rewarded-ad session for Chartboost that pulls the ad's JSON data out of its web view. The
 * constructor builds a check manager keyed to Chartboost's impression activity class, looks up the
 * rewarded network config and starts the session. bindNativeView sets the adapter that
 * buildVerificationJson reads. onAdLoaded and resolveView both call reportAdEvent, which asks
 * WebViewExtractor for the data and records in requested whether it loaded. After one success,
 * later calls return at once.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import kotlin.Unit;

public final class ChartboostRewardedWrapper extends AdSessionBase {

    public RewardedConfig4 cachedAd;
    /**
     * Set from the extractor's callback; once it is true, reportAdEvent skips every further
     * extraction.
     */
    public final AtomicBoolean requested = new AtomicBoolean(false);

    public ChartboostRewardedWrapper(AdSessionConfig params) {
        super(params, new AdCheckManager(
                params.eventBus,
                params.scope,
                AdSdk.CHARTBOOST,
                AdFormat.REWARDED,
                "com.chartboost.sdk.view.CBImpressionActivity",
                null
        ));
        // The adapter registered for this SDK and format must be a RewardedConfig4, or this cast
        // throws ClassCastException.
        cachedAd = (RewardedConfig4)
                AdConfigManager.getInstance()
                        .getAdapter(AdSdk.CHARTBOOST, AdFormat.REWARDED);
        start(params.getAd(), params.adData, null);
    }

    @Override
    public void bindNativeView(Object value, AdInfo adData) {
        adapter = new ChartboostRewardedAd2(
                value,
                adData,
                NativeCreativeType.REWARDED_AD_JSON,
                (WebViewAdParser) params.renderer
        );
    }

    public void reportAdEvent(Object value, String s) {
        if (requested.get()) {
            return;
        }
        // The jsonMD value from the network details is unboxed to an int, so it must be non-null
        // when an extraction is attempted.
        WebViewExtractor.extractWithCallback(
                AdPlacement.CHARTBOOST_REWARDED_JSON_WEBVIEW,
                value,
                cachedAd.networkDetails.getJsonMD().intValue(),
                eventTracker,
                ChartboostRewardedWrapper.class,
                s,
                loaded -> {
                    // A false result leaves requested unset, so the next load or display event
                    // tries the extraction again.
                    requested.set((Boolean) loaded);
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public JSONObject buildVerificationJson() {
        // Needs the adapter set by bindNativeView; it returns the adapter's data cast to
        // JSONObject, or null when there is none.
        Object processed = adapter.getAdMetadata().getData();
        if (processed != null) {
            return (JSONObject) processed;
        }
        return null;
    }

    @Override
    public Object resolveView(Object ad) {
        // Display is a second extraction chance; the renderer's result is returned whether or not
        // extraction succeeds.
        reportAdEvent(ad, "onAdDisplayedExcludeData");
        return params.renderer.getResult();
    }

    @Override
    public Object extractData(Object viewManagerRef) {
        return params.renderer.getResult();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        reportAdEvent(ad, "onAdLoaded");
    }
}
