/*
 * Supplies the GAM rewarded-interstitial CID placement to the shared rewarded-interstitial config
 * constructor, passing the given config object straight through.
 */
package p.haeg.adapter;

import org.json.JSONObject;

/**
 * Rewarded-interstitial config bound to AdPlacement.GAM_REWARDED_INTERSTITIAL_CID.
 */
public final class GamRewardedInterstitialConfig extends RewardedInterstitialConfig {

    public GamRewardedInterstitialConfig(JSONObject configObject) {
        super(configObject, AdPlacement.GAM_REWARDED_INTERSTITIAL_CID);
    }

}
