/*
 * Connects an IronSource rewarded ad to the session base. The constructor builds a check manager
 * keyed on the ControllerActivity class name, reads the rewarded config from the registry and
 * starts native tracking. Resolving a view finds the ControllerActivity, either the view passed in
 * or the current activity. It attaches that activity to the adapter and schedules a WebView search
 * on it, and any WebView found goes to the event tracker. On load the ad is reported as not
 * verified, and the verification JSON is the adapter's payload.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.ironsource.sdk.controller.ControllerActivity;

import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Rewarded ad session that resolves IronSource's ControllerActivity and watches its WebView.
 */
public final class IronSourceRewardedAd extends AdSessionBase {

    /**
     * Registry config for IronSource rewarded ads. Each bound adapter receives it, and its
     * wvDetails supply the value passed to the WebView search.
     */
    public RewardedConfig2 ironSourceAdapter;

    public IronSourceRewardedAd(AdWrapperParams params){
        super(params, new AdCheckManager(
                params.eventBus,
                params.scope,
                AdSdk.IRONSOURCE,
                AdFormat.REWARDED,
                "com.ironsource.sdk.controller.ControllerActivity",
                null
        ));

        // The cast throws ClassCastException if the registry holds another type for this key.
        ironSourceAdapter = (RewardedConfig2) AdSdkRegistry.getInstance().getAdapter(AdSdk.IRONSOURCE, AdFormat.REWARDED);
        startNativeTracking(params.getAd(), params.adData, null);
    }

    @Override
    public void bindNativeView(Object adView, AdViewInfo adSpot) {
       // The adapter is built with the config field, so the field should be set before this runs.
       this.adapter = new IronSourceRewardedAdapter(adView, adSpot,  ironSourceAdapter);
    }
    @Override
    public Object extractData(Object nativeAd) {
        // The native ad is used as its own data, with no unwrapping.
        return nativeAd;
    }
    @Override
    public JSONObject buildVerificationJson() {
        Object payload = adapter.getAdData().getPayload();
        // Throws ClassCastException if the payload is non-null and not a JSONObject.
        return payload == null ? null : (JSONObject) payload;
    }

    @Override
    public Object resolveView(Object nativeAdView) {
        // Guard before instanceof and the cast, which fail if the IronSource class is absent.
        if (!AdUtils.classExists("com.ironsource.sdk.controller.ControllerActivity")) {
            return null;
        }
        // A view that is already a ControllerActivity is used directly, and the current-activity
        // lookup is skipped.
        if ((nativeAdView instanceof ControllerActivity)) {
            Activity currentActivity = (Activity) nativeAdView;
            adapter.attachActivity(currentActivity);
            showWebView(currentActivity);
            return nativeAdView;
        }
        try {
            // A null current activity passes the cast and reaches attachActivity and showWebView
            // as null.
            ControllerActivity currentActivity = (ControllerActivity) ReflectionUtils.getCurrentActivity();
            adapter.attachActivity(currentActivity);
            showWebView(currentActivity);
            return currentActivity;
        } catch (ClassCastException unused) {
            Logger logger = SdkLog.LOGGER;
            return null;
        }
    }

    @Override
    public void onAdLoaded(Object adView) {
        super.onAdLoaded(adView);
        AdWrapperParams params = this.params;
        // Reported as not verified at load; the reason states validation happens on display.
        params.eventsBridge.onAdNotVerified(
                params.adData.getAdObject(),
                AdFormat.REWARDED,
                DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                AdSdk.IRONSOURCE,
                this.params.sessionTimer
        );
    }

    public void showWebView(Activity activity) {
        // The search runs inside the given activity. The callback gets whatever object the search
        // found, cast to WebView.
        AdViewFactory.scheduleFind(AdPlacement.IRONSOURCE_REWARDED_WEBVIEW, WebView.class, activity, ironSourceAdapter.wvDetails.getJsonMD(), wvReference -> {
            WebView webView = (WebView) wvReference;
            // A search that finds nothing passes null and is ignored.
            if (webView != null) {
                eventTracker.onWebViewFound(webView);
            }
        });
    }


}
