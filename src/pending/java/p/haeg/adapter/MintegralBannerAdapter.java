/*
 * Tracks a Mintegral rewarded ad within a session. The constructor sets up an activity check for
 * the Mintegral reward player, with a volume fetcher, and starts native tracking. bindNativeView
 * wraps the ad together with the rewarded config. Once the player activity is showing,
 * onAdDisplayed attaches it and looks for its WebView to feed the event tracker. Verification JSON
 * comes from the wrapper's payload.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;

import org.json.JSONObject;

public final class MintegralBannerAdapter extends AdSessionBase {
    public RewardedConfig rewardedConfig;

    public MintegralBannerAdapter(AdSessionConfig c) {
        super(c, new AdCheckManager(c.eventBus, c.scope,
                AdSdk.MINTEGRAL, AdFormat.REWARDED, "com.mbridge.msdk.reward.player.MBRewardVideoActivity", new PlayerVolumeFetcher(
                new AdContext(AdSdk.MINTEGRAL, AdFormat.REWARDED, c.scope, AdPlacement.MINTEGRAL_REWARDED_PLAYER, null)
        )));
        // This is assigned before startNativeTracking, because bindNativeView passes
        // rewardedConfig to the wrapper and would otherwise see null if called from that start.
        this.rewardedConfig = (RewardedConfig) AdConfigManager.getInstance().getAdapter(AdSdk.MINTEGRAL, AdFormat.REWARDED);
        startNativeTracking(c.getAd(), c.adInfo, null);

    }

    @Override
    public final void bindNativeView(Object nativeAd, AdInfo adData) {
        adapter = new RewardedAdWrapper(nativeAd, adData, rewardedConfig);
    }

    @Override
    public final void onAdDisplayed(Object ad) {
        eventManager.dispatcher.sendEvent(AdEvent.onAdDisplayed, ad);
        // The class check comes before any use of MBRewardVideoActivity, so an app without the
        // Mintegral SDK stops here after the onAdDisplayed event instead of hitting the instanceof
        // below.
        if (!ClassUtils.classExists("com.mbridge.msdk.reward.player.MBRewardVideoActivity")) {
            return;
        }
        Activity currentActivity = ReflectionUtils.getCurrentActivity();
        // This event is sent even when the current activity is null or is not the reward player.
        eventManager.dispatcher.sendEvent(AdEvent.onAdActivityDisplayed, currentActivity);
        if (currentActivity instanceof MBRewardVideoActivity) {
            adapter.attachActivity(currentActivity);
            // The WebView search is asynchronous; the callback attaches a WebView only when one
            // was found and skips null results.
            ObjectSearch2.scheduleFind(AdPlacement.MINTEGRAL_REWARDED_JSON_WEBVIEW, WebView.class, currentActivity, rewardedConfig.webViewConfig.getJsonMD(), o -> {
                WebView webView = (WebView) o;
                if (webView != null) {
                    eventTracker.attachWebView(webView);
                }
            });
        }
    }

    @Override
    public final JSONObject buildVerificationJson() {
        Object data = adapter.getAdData().getPayload();

        if (data != null) {
            return (JSONObject) data;
        } else {
            return null;
        }
    }

    @Override
    public final Object resolveView(Object adObject) {
        // The argument is ignored; the ad object stored in the session's AdInfo is returned
        // instead.
        return params.adInfo.adObject;
    }

    @Override
    public final Object extractData(Object adInstance) {
        return adInstance;
    }
}
