/*
 * Reads the "rewarded" section of a config JSON into two Gson-parsed detail objects, "raw" as
 * string details and "wv" as generic details.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class RewardedConfig2 {

    public JSONObject rewardedJson;

    public RefStringConfigAdNetworksDetails rawDetails;
    public RefGenericConfigAdNetworksDetails wvDetails;

    public RewardedConfig2(JSONObject cfg) {
        Gson gson = GsonProvider.get();
        rewardedJson = new JSONObject();

        // A null cfg or a missing or non-object "rewarded" value leaves rewardedJson empty, so
        // both fields fall back to new empty instances.
        if (cfg != null && cfg.optJSONObject("rewarded") != null) {
            rewardedJson = cfg.optJSONObject("rewarded");
        }

        JSONObject rawJson = rewardedJson.optJSONObject("raw");
        if (rawJson == null) {
            rawDetails = new RefStringConfigAdNetworksDetails();
        } else {
            // Gson parses the child's string form; only rawDetails and wvDetails are filled, and
            // other keys in the section are ignored.
            rawDetails = gson.fromJson(rawJson.toString(), RefStringConfigAdNetworksDetails.class);
        }
        JSONObject wvJson = rewardedJson.optJSONObject("wv");
        if (wvJson == null) {
            wvDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            wvDetails = gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
