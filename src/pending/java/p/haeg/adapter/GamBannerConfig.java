/*
 * Builds the GAM banner configuration from a JSON object. When a "banner" section is present, it
 * replaces the base JSON before the shared CID configs are parsed. The "tag" section is read with
 * Gson into network details, and an empty details object is used when it is absent.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public final class GamBannerConfig extends AdConfigBase {
    public GamBannerConfig(JSONObject obj) {
        super(AdPlacement.GAM_BANNER_CID);
        if (obj != null && obj.optJSONObject("banner") != null) {
            json = obj.optJSONObject("banner");
        }
        super.parseCidConfigs();

        JSONObject tagJson = json.optJSONObject("tag");
        if (tagJson == null) {
            jsonDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            jsonDetails = gson.fromJson(tagJson.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }
}
