/*
 * Tracks a Mintegral interstitial shown in MBRewardVideoActivity. The constructor registers a
 * check manager with a volume fetcher for the Mintegral player, reads the interstitial config and
 * starts native tracking. bindAd wraps the view in a MintegralInterstitialAdapter that shares that
 * config. On display, the class dispatches events and attaches the current activity when it is the
 * Mintegral player. extractData schedules a search for the ad's WebView and hands any WebView
 * found to the event tracker.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;

import org.json.JSONObject;

public final class MintegralInterstitialAd extends AdSessionBase {
    public MaxAdConfig mintegralConfig;

    public MintegralInterstitialAd(AdWrapperParams identifiers) {
        super(identifiers, new AdCheckManager(identifiers.eventBus, identifiers.scope, AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL, "com.mbridge.msdk.reward.player.MBRewardVideoActivity", new PlayerVolumeFetcher(new AdContext(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL, identifiers.scope, AdPlacement.MINTEGRAL_INTERSTITIAL_PLAYER, null))));
        mintegralConfig = (MaxAdConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL);
        startNativeTracking(identifiers.getAd(), identifiers.adData, null);
    }

    @Override
    public void bindAd(Object adView, AdViewInfo adViewInfo) {
        adapter = new MintegralInterstitialAdapter(adView, adViewInfo, mintegralConfig);
    }

    @Override
    public void onAdDisplayed(Object adView) {
        AdEventManager.instance.dispatch(AdEvent.onAdDisplayed, adView);
        // This check runs before MBRewardVideoActivity is referenced, so a host without that class
        // stops here after the plain display event.
        if (!AdUtils.classExists("com.mbridge.msdk.reward.player.MBRewardVideoActivity")) {
            return;
        }
        Activity activity = ReflectionUtils.getCurrentActivity();
        // The activity event is sent whatever the current activity is; only the attach step is
        // limited to the Mintegral player activity.
        AdEventManager.instance.dispatch(AdEvent.onAdActivityDisplayed, activity);
        if (activity instanceof MBRewardVideoActivity) {
            adapter.attachActivity(activity);
        }
    }

    @Override
    public JSONObject buildVerificationJson() {
        Object payload = adapter.getState().getPayload();
        // A non-null payload is cast to JSONObject, so the adapter state must hold a JSONObject or
        // nothing.
        return payload != null ? (JSONObject) payload : null;
    }

    @Override
    public Object resolveView(Object adObject) {
        // Ignores the argument and returns the ad object stored in the params.
        return params.adData.adObject;
    }

    @Override
    public Object extractData(Object adView) {
        // The WebView is registered only inside the callback, when the search yields a view. This
        // method returns the view unchanged either way.
        ObjectSearch2.scheduleFind(AdPlacement.MINTEGRAL_INTERSTITIAL_JSON_WEBVIEW, WebView.class, adView, mintegralConfig.webViewDetails.getJsonMD(), (result) -> {
            WebView view = (WebView) result;
            if (view != null) {
                eventTracker.addWebView(view);
            }
        });
        return adView;
    }
}
