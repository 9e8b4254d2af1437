/*
 * Creates the tracking adapter for a Fyber rewarded ad. It reads the rewarded config and takes the
 * spot id from AdInfo. It then loads spot data from the ad object through InneractiveSpotLoader,
 * using the rewarded reflection ids, and stores that loader on the session config. Finally it
 * chooses between two adapter classes based on what the loader found.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.logging.Logger;

public final class FyberBannerBuilder implements AdFactory {
    public FyberBannerBuilder() {
        FyberRewardedConfig fyberRewardedConfig = (FyberRewardedConfig) AdConfigManager.getInstance().getAdapter(AdSdk.FYBER, AdFormat.REWARDED);
    }

    @Override
    public final AdNetworkAdapter createAd(AdSessionConfig c) {
        AdNetworkConfig2 fyberRewardedConfig = (AdNetworkConfig2) AdConfigManager.getInstance().getAdapter(AdSdk.FYBER, AdFormat.REWARDED);
        AdInfo adInfo = c.adInfo;
        String key;
        // Under MAX the spot id is stored as "placement_id"; every other SDK value uses "spotId".
        switch (adInfo.sdk) {
            case MAX:
                key = "placement_id";
                break;
            default:
                key = "spotId";
                break;
        }
        String sdkValue = adInfo.getBundleString(key);
        FyberReflectionIds fyberReflectionIds = new FyberReflectionIds(
                AdPlacement.FYBER_REWARDED_OBJECT_INNER_ACTIVE_AD_SPOT_MANAGER,
                AdPlacement.FYBER_REWARDED_CID,
                AdPlacement.FYBER_REWARDED_OBJECT_INNER_ACTIVE_FULL_SCREEN_UNIT_CONTROLLER,
                AdPlacement.FYBER_REWARDED_FULL_SCREEN_UNIT_CONTROLLER,
                AdPlacement.FYBER_REWARDED_INNER_ACTIVE_AD_SPOT,
                AdPlacement.FYBER_REWARDED_VAST_TAG,
                AdPlacement.FYBER_REWARDED_VAST_ESCAPED_TAG,
                AdPlacement.FYBER_REWARDED_HTML_VIEW_TAG
        );
        InneractiveSpotLoader innerActiveSpotDataLoader = new InneractiveSpotLoader(fyberRewardedConfig, adInfo.sdk, AdFormat.REWARDED, sdkValue, fyberReflectionIds);
        // The spot must be loaded before isVideo and adType are read below, so the adapter choice
        // reflects this particular ad.
        innerActiveSpotDataLoader.loadSpot(new WeakReference<Object>(c.getAd()));
        // The loader is stored on c before either adapter is constructed from c.
        c.dataLoader = innerActiveSpotDataLoader;
        // Only a video with adType 2 gets FyberRewardedAdapter2; for example, a video with adType
        // 1, or any ad that is not a video, gets FyberRewardedAdapter.
        if (innerActiveSpotDataLoader.isVideo && innerActiveSpotDataLoader.adType == 2) {
            Logger logger = SdkLog.logger;
            return new FyberRewardedAdapter2(c);
        } else {
            Logger logger = SdkLog.logger;
            return new FyberRewardedAdapter(c);
        }
    }

}
