package p.haeg.adapter;

import org.json.JSONObject;

/**
 * Rewarded-interstitial config bound to AdReflectionId.GAM_REWARDED_INTERSTITIAL_CID.
 */
public final class GamRewardedInterstitialConfig extends RewardedInterstitialConfig {

    public GamRewardedInterstitialConfig(JSONObject configObject) {
        super(configObject, AdReflectionId.GAM_REWARDED_INTERSTITIAL_CID);
    }

}
