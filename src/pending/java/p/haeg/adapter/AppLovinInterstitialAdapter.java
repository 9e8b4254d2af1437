/*
 * Tracks an AppLovin interstitial through its load and display events. The constructor sets up an
 * activity check on AppLovin's fullscreen activity, loads the interstitial config and starts
 * native tracking. On display it dispatches events, attaches the current fullscreen activity to
 * the holder and sends both the activity and the ad through WebViewExtractor. The verification
 * JSON is whatever payload the holder carries.
 */
package p.haeg.adapter;

import android.app.Activity;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.adview.AppLovinFullscreenActivity;

import java.util.Objects;

import org.json.JSONObject;

public final class AppLovinInterstitialAdapter extends AdSessionBase {

    public InterstitialConfig adConfig;

    public AppLovinInterstitialAdapter(AdSessionConfig adSessionConfig) {
        super(adSessionConfig, new AdCheck(adSessionConfig.eventBus, adSessionConfig.scope,
                AdSdk.APPLOVIN, AdFormat.INTERSTITIAL, "com.applovin.adview.AppLovinFullscreenActivity", null));
        // adConfig must be an InterstitialConfig, because logAdEvent reads adConfig.jsonConfig.
        adConfig = (InterstitialConfig) AdConfigManager.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
        startNativeTracking(adSessionConfig.getAd(), adSessionConfig.adData, null);
    }

    @Override
    public Object resolveView(Object ad) {
        // Returning null leaves the tracking started in the constructor with no resolved view of
        // its own.
        return null;
    }

    @Override
    public void bindNativeView(Object nativeView, AdInfo adData) {
        // requireNonNull throws if params.renderer is missing, so a renderer must be set before
        // the view is bound.
        adapter = new AdHolderImpl(nativeView, adData, AdJsonType.INTERSTITIAL_AD_JSON,
                (AppLovinAdLoader) Objects.requireNonNull(params.renderer));
    }

    @Override
    public void onAdDisplayed(Object ad) {
        eventHub.dispatcher.dispatch(AdEvent.onAdDisplayed, ad);

        // When the AppLovin activity class is absent, only the ad itself is logged.
        if (AdUtils.classExists("com.applovin.adview.AppLovinFullscreenActivity")) {
            Activity activity = ActivityTracker.getCurrentActivity();
            // The holder gets the activity only when it is AppLovin's fullscreen one. The event
            // dispatch and the log call below still run with whatever the current activity is,
            // which may be null.
            if (activity instanceof AppLovinFullscreenActivity) {
                adapter.attachActivity(activity);
            }
            eventHub.dispatcher.dispatch(AdEvent.onAdActivityDisplayed, activity);
            logAdEvent(activity, "onAdDisplayed");
        }
        logAdEvent(ad, "onAdDisplayed");
    }

    @Override
    public JSONObject buildVerificationJson() {
        final Object payload = adapter.getAdHolder().getPayload();

        // Expects the holder's payload, when present, to be a JSONObject.
        return payload != null ? (JSONObject) payload : null;
    }

    @Override
    public Object extractData(Object ad) {
        // Logs the ad under its own event name and passes it through unchanged as the extracted
        // data.
        logAdEvent(ad, "onAdLoadedExcludeData");
        return ad;
    }

    public void logAdEvent(Object ad, String event) {
        // Every extraction uses the interstitial placement, the int value of the config's JSON MD
        // and this class for context. Only the event name changes between calls.
        WebViewExtractor.extract(AdPlacement.APPLOVIN_INTERSTITIAL_JSON_WEBVIEW, ad, adConfig.jsonConfig.getJsonMD().intValue(), eventTracker, AppLovinInterstitialAdapter.class, event);
    }

}
