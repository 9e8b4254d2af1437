/*
 * Passes a network's JSON config to AdNetworkConfig3 with the string "rewarded".
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class RewardedAdInfo extends AdNetworkConfig3 {
    public RewardedAdInfo(JSONObject networkConfig) {
        super(networkConfig, "rewarded");
    }
}
