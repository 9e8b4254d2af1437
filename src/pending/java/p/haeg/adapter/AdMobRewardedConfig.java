/*
 * Builds the rewarded-ad configuration from a server JSON response. It selects the response's
 * "rewarded" object, has the base class parse CID settings, and then deserializes the "tag" object
 * with Gson into the JSON details. A missing "tag" object yields default-constructed details
 * instead.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public final class AdMobRewardedConfig extends AdConfigBase {

    public AdMobRewardedConfig(JSONObject response) {
        super(AdPlacement.ADMOB_REWARDED_CID);
        // When the response is null or has no "rewarded" object, json keeps whatever value the
        // base constructor left in it.
        if (response != null && response.optJSONObject("rewarded") != null) {
            json = response.optJSONObject("rewarded");
        }
        super.parseCidConfigs();
        JSONObject adnTagJson = json.optJSONObject("tag");
        // A missing "tag" object gives empty default details rather than null.
        if (adnTagJson == null) {
            jsonDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            jsonDetails = gson.fromJson(adnTagJson.toString(), RefJsonConfigAdNetworksDetails.class);
        }
        JSONObject adnObjectJson = json.optJSONObject("obj");
        if (adnObjectJson == null) {
            new RefGenericConfigAdNetworksDetails();
        } else {
            gson.fromJson(adnObjectJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
