/*
 * Builds the GAM rewarded configuration from a JSON block, preferring its "rewarded" section, then
 * fills tagDetails from that section's "tag" object with Gson.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public final class GamRewardedConfig extends AdConfigBase {

    public GamRewardedConfig(JSONObject config) {
        super(AdPlacement.GAM_REWARDED_CID);
        // json is replaced only when a "rewarded" object is present. Otherwise the value set by
        // AdConfigBase is kept.
        if (config != null) {
            if (config.optJSONObject("rewarded") != null) {
                json = config.optJSONObject("rewarded");
            }
        }
        super.parseCidConfigs();

        // json must be non-null here whether or not a "rewarded" section was supplied; otherwise
        // this line throws NullPointerException.
        JSONObject tagJson = json.optJSONObject("tag");
        // When "tag" is missing, tagDetails gets an empty default object instead of null.
        if (tagJson == null) {
            tagDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            tagDetails = gson.fromJson(tagJson.toString(), RefJsonConfigAdNetworksDetails.class);
        }

        JSONObject objJson = json.optJSONObject("obj");
        RefGenericConfigAdNetworksDetails refGenericConfigAdNetworksDetails;
        if (objJson == null) {
            refGenericConfigAdNetworksDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            refGenericConfigAdNetworksDetails = gson.fromJson(objJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
