/*
 * Adapts a rewarded ad object, held through a weak reference, to the wrapper interface used by
 * AdControllerBase. prepareAd loads the rewarded config into RewardedAdWrapper3, and refreshJson
 * then uses that config to find the ad's JSON by reflection and store it on the wrapper. The
 * getters read creative, request and video fields from that stored JSON, while ad unit id,
 * placement and SDK come from AdInfo.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class FacebookRewardedAd2 extends BaseAdView2 implements AdCallbackProvider {
    public final RewardedAdWrapper3 rewardedWrapper;
    public final AdInfo adInfo;

    public FacebookRewardedAd2(Object ad, AdInfo adInfo) {
        this.viewRef = new WeakReference<>(ad);
        this.adInfo = adInfo;
        rewardedWrapper = new RewardedAdWrapper3(adInfo.sdk);
    }

    @Override
    public final void refreshJson(Object ad) {
        Reference<Object> reference = new WeakReference<>(ad);
        if (reference.get() != null) {
            rewardedWrapper.adJson = ReflectionJsonFinder.findJsonObject(
                    AdPlacement.FACEBOOK_REWARDED_JSON,
                    reference.get(),
                    ((FacebookRewardedConfig) rewardedWrapper.config).rawDetails.getMe(),
                    ((FacebookRewardedConfig) rewardedWrapper.config).rawDetails.getKeys(),
                    ((FacebookRewardedConfig) rewardedWrapper.config).rawDetails.getActualMd((AdSdk) rewardedWrapper.sdk, AdFormat.REWARDED)
            );
        }
    }

    @Override
    public final AdSize2 createRequestConfig() {
        return new AdSize2(AdFormat.REWARDED);
    }

    @Override
    public final AdPayload getDataHolder() {
        return rewardedWrapper;
    }

    @Override
    public final void prepareAd() {
        rewardedWrapper.config = (FacebookRewardedConfig) AdConfigManager.getInstance().getAdNetworkConfig(AdSdk.FACEBOOK, AdFormat.REWARDED);
    }

    @Override
    public final String getContent(Object ad) {
        // Returns null rather than an empty string when ct is absent.
        JSONObject fbJsonData = (JSONObject) rewardedWrapper.adJson;
        return fbJsonData != null ? fbJsonData.optString("ct", null) : null;
    }

    @Override
    public final String getSessionId() {
        // Always null, so AdControllerBase.processVastContent reports this ad as not verified on
        // display and runs no URL checks.
        return null;
    }

    @Override
    public final String getAdUnitId() {
        return adInfo.adUnitId;
    }

    @Override
    public final String getRequestId() {
        JSONObject fbJsonData = (JSONObject) rewardedWrapper.adJson;
        return fbJsonData != null ? fbJsonData.optString("request_id") : null;
    }

    @Override
    public final String getCreativeId() {
        return null;
    }

    @Override
    public final String getPlacement() {
        return adInfo.placement;
    }

    @Override
    public final CreativeType getAdType() {
        // VIDEO only when a non-empty video_url is present, otherwise UNKNOWN.
        CreativeType result = CreativeType.UNKNOWN;
        JSONObject fbJsonData = (JSONObject) rewardedWrapper.adJson;
        if (fbJsonData != null && !fbJsonData.optString("video_url", "").isEmpty()) {
            result = CreativeType.VIDEO;
        }
        return result;
    }

    @Override
    public final AdSdk getSdkType() {
        return adInfo.sdk;
    }

    @Override
    public final NativeCreativeType getCallbacks() {
        return NativeCreativeType.REWARDED_AD_JSON;
    }

    @Override
    public final void destroy() {
        // Clears the JSON and AdInfo after the parent teardown, so the JSON-based getters then
        // return null or UNKNOWN.
        super.destroy();
        rewardedWrapper.adJson = null;
        adInfo.clear();
    }

    @Override
    public final AdSdk getNetwork() {
        return AdSdk.FACEBOOK;
    }
}
