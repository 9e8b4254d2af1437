/*
 * Builds the GAM interstitial config from the "interstitial" section of the given JSON. It parses
 * the cid configs through the base class first and then the "tag" details.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Parses GAM interstitial data.
 */
public final class GamInterstitialConfig extends AdConfigBase {

    public GamInterstitialConfig(JSONObject jsonObject) {
        super(AdPlacement.GAM_INTERSTITIAL_CID);
        // When the input is null or has no "interstitial" object, json keeps the value the base
        // constructor gave it.
        if (jsonObject != null) {
            if (jsonObject.optJSONObject("interstitial") != null) {
                json = jsonObject.optJSONObject("interstitial");
            }

        }
        super.parseCidConfigs();

        // A missing "tag" section gives empty details instead of null.
        JSONObject tagJson = json.optJSONObject("tag");
        if (tagJson == null) {
            tagDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            tagDetails = gson.fromJson(tagJson.toString(), RefJsonConfigAdNetworksDetails.class);
        }

        JSONObject obj = json.optJSONObject("obj");
        if (obj == null) {
            new RefGenericConfigAdNetworksDetails();
        } else {
            gson.fromJson(obj.toString(),
                    RefGenericConfigAdNetworksDetails.class);
        }

    }

}
