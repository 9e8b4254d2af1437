/*
 * Controls a Facebook Audience Network interstitial. Construction wires a check manager with an
 * uncacheable main-looper ad context, loads the Facebook interstitial config from the registry and
 * starts native tracking on the session's ad. On display, it dispatches events and attaches the
 * current activity to the ad adapter when that activity is an AudienceNetworkActivity. It then
 * searches the activity for a WebView using the config's metadata and hands any WebView it finds
 * to the event tracker. Verification JSON is taken from the adapter's payload.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.AudienceNetworkActivity;

import org.json.JSONObject;

public final class FacebookInterstitialAdapter extends NativeAdController {

    public InterstitialConfig5 adHelper;

    public FacebookInterstitialAdapter(AdSessionConfig baseConfig) {
        super(baseConfig, new AdCheckManager(baseConfig.eventBus, baseConfig.scope, AdSdk.FACEBOOK, AdFormat.INTERSTITIAL, "com.facebook.ads.AudienceNetworkActivity", new
                AdContextWrapper(new AdContext(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL, baseConfig.scope, AdPlacement.UNCACHEABLE, Looper.getMainLooper()))
        ));
        adHelper = (InterstitialConfig5) AdSdkRegistry.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL);
        startNativeTracking(baseConfig.getAd(), baseConfig.adData, null);
    }

    @Override
    public final void bindNativeView(Object ad, AdInfo adInfo) {
        adapter = new FacebookInterstitialAd(ad, adInfo);
    }

    @Override
    public final void onAdDisplayed(Object result) {
        eventHub.events.dispatch(AdEvent.onAdDisplayed, result);
        // Guards the instanceof check below, which needs the Audience Network activity class to be
        // loadable.
        if (AdUtils.classExists("com.facebook.ads.AudienceNetworkActivity")) {
            Activity currentActivity = ReflectionUtils.getCurrentActivity();
            if (currentActivity instanceof AudienceNetworkActivity) {
                adapter.attachActivity(currentActivity);
            }
            // Dispatched whether or not the current activity is the Audience Network one.
            eventHub.events.dispatch(AdEvent.onAdActivityDisplayed, currentActivity);
            ObjectSearch2.find(
                    AdPlacement.FACEBOOK_INTERSTITIAL_WEBVIEW,
                    WebView.class,
                    currentActivity,
                    adHelper.webViewDetails.getJsonMD(),
                    (webView) -> {
                        // The search callback can deliver null; only a WebView that was found is
                        // attached.
                        if (webView != null) {
                            eventTracker.attachWebView((WebView) webView);
                        }
                    });
        }
    }

    @Override
    public final JSONObject buildVerificationJson() {
        // The payload is cast to JSONObject, so a payload of any other type throws
        // ClassCastException.
        Object renderEventData = adapter.getAdPayload().getPayload();
        if (renderEventData != null) {
            return (JSONObject) renderEventData;
        } else {
            return null;
        }
    }

    @Override
    public final Object resolveView(Object ad) {
        // Ignores its argument and returns the ad object stored in the session data.
        return params.adData.adObject;
    }

    @Override
    public final Object extractData(Object ad) {
        return ad;
    }
}
