/*
 * Builds a rewarded ad session for AppLovin. It fetches the registered rewarded adapter, chooses
 * the bundle key for the zone id by mediating SDK, and loads the ad through an AppLovinAdLoader.
 * That loader is stored on the params as the renderer, and the session class is then picked from
 * what the loader found.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public final class AppLovinRewardedFactory implements AdFactory {

    @Override
    public final AdSession createAd(AdWrapperParams adWrapperParams) {
        RewardedAdapter2 adapter = (RewardedAdapter2) AdSdkRegistry.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.REWARDED);
        String zoneId;

        // ADMOB and GAM read "zone_id" from the ad bundle, while every other SDK reads
        // "placement_id".
        switch (adWrapperParams.adData.sdk) {
            case ADMOB:
            case GAM:
                zoneId = "zone_id";
                break;
            default:
                zoneId = "placement_id";
        }
        AppLovinAdLoader appLovinAdLoader = new AppLovinAdLoader(
                adapter,
                adWrapperParams.adData.sdk,
                AdFormat.REWARDED,
                AdPlacement.APPLOVIN_REWARDED_OBJECT,
                AdPlacement.APPLOVIN_REWARDED_JSON,
                AdPlacement.APPLOVIN_REWARDED_CID,
                adWrapperParams.adData.getBundleString(zoneId)
        );

        appLovinAdLoader.fetchAd(new WeakReference<>(adWrapperParams.getAd()));
        adWrapperParams.renderer = appLovinAdLoader;
        // Check order matters here: non-empty xml selects the VAST session even when isVideoOnly
        // is also set.
        if (!TextUtils.isEmpty(appLovinAdLoader.xml)) {
            return new AppLovinVastRewardedAd(adWrapperParams);
        } else if (appLovinAdLoader.isVideoOnly) {
            return new AppLovinRewardedAdapter(adWrapperParams);
        } else {
            return new AppLovinRewardedAd(adWrapperParams);
        }
    }
}
