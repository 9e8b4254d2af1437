/*
 * Rewarded-interstitial configuration that hands its JSON to the parent together with a fixed
 * placement identifier.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class AdMobRewardedInterstitialConfig extends RewardedInterstitialConfig {

    public AdMobRewardedInterstitialConfig(JSONObject config) {
        super(config, AdPlacement.ADMOB_REWARDED_INTERSTITIAL_CID);
    }
}
