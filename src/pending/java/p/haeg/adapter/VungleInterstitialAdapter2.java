/*
 * Tracks one interstitial ad session whose ad runs in VungleActivity. The constructor sets up an
 * AdCheckManager keyed to that activity class, looks up the registered InterstitialConfig2 and
 * starts native tracking. resolveView finds the activity, attaches it to the wrapper that
 * bindNativeView builds, and starts a WebView lookup whose result goes to the event tracker.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.vungle.warren.ui.VungleActivity;

import org.json.JSONObject;

public final class VungleInterstitialAdapter2 extends AdSessionBase {

    public InterstitialConfig2 vungleAd;

    public VungleInterstitialAdapter2(AdSessionConfig params) {
        super(params, new AdCheckManager(params.eventBus, params.scope, AdSdk.VUNGLE, AdFormat.INTERSTITIAL, "com.vungle.warren.ui.VungleActivity", null));
        // The config is looked up here and again in show, so attachWebView reads whichever was
        // registered at the later lookup.
        vungleAd = (InterstitialConfig2) AdSdkRegistry.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.INTERSTITIAL);
        startNativeTracking(params.getAd(), params.adData, null);
    }

    @Override
    public void show() {
        vungleAd = (InterstitialConfig2) AdSdkRegistry.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.INTERSTITIAL);
    }

    @Override
    public Object resolveView(Object adData) {
        // Returns null when the activity class is not present, before the VungleActivity
        // references below are reached.
        if (!AdUtils.classExists("com.vungle.warren.ui.VungleActivity")) {
            return null;
        }

        if (adData instanceof VungleActivity) {
            VungleActivity vungleActivity = (VungleActivity) adData;
            adapter.attachActivity(vungleActivity);
            attachWebView(vungleActivity);
            return adData;
        } else {
            try {
                // When adData is not the activity, the current activity is used; if that is some
                // other Activity the cast fails and null is returned.
                VungleActivity activity =
                        (VungleActivity) ReflectionUtils.getCurrentActivity();
                if (activity == null) {
                    return null;
                }
                adapter.attachActivity(activity);
                attachWebView(activity);
                return activity;
            } catch (ClassCastException e) {
                return null;
            }
        }
    }

    public void attachWebView(Activity activity) {
        // The lookup reports through the callback rather than a return value; a null WebView
        // leaves nothing tracked.
        AdViewFactory.findView(
                AdPlacement.VUNGLE_INTERSTITIAL_WEBVIEW,
                WebView.class,
                activity,
                vungleAd.settings.getMd(),
                (ResultCallback<WebView>) webView -> {
                    if (webView != null) {
                        eventTracker.trackWebView(webView);
                    }
                });
    }

    @Override
    public void bindNativeView(Object binder, AdViewInfo adViewInfo) {
        // params.renderer must be a VungleAdWrapper, or the cast throws ClassCastException.
        adapter = new VungleAdWrapper2(binder, adViewInfo, (VungleAdWrapper) params.renderer);
    }

    @Override
    public Object extractData(Object binder) {
        return null;
    }

    @Override
    public JSONObject buildVerificationJson() {
        // Gives the ad info's data only when it is a JSONObject; missing ad info or any other data
        // type yields null.
        if (adapter.getAdInfo() != null) {
            Object data = adapter.getAdInfo().getData();
            if (data instanceof JSONObject) {
                return (JSONObject) data;
            }
        }
        return null;
    }
}
