/*
 * Reads the "rewardedinterstitial" section of a config JSON into tag details and object details.
 * An empty details object replaces any entry that is missing or parses to null, so both details
 * fields end up non-null.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class RewardedInterstitialConfig extends AdConfigBase {
    public RefGenericConfigAdNetworksDetails objectDetails;

    public RewardedInterstitialConfig(JSONObject cidConfig, AdPlacement cidReflectionId) {
        super(cidReflectionId);
        // When the section is absent, json keeps whatever the base constructor set, and parsing
        // continues on that.
        if (cidConfig != null && cidConfig.optJSONObject("rewardedinterstitial") != null) {
            this.json = cidConfig.optJSONObject("rewardedinterstitial");
        }
        // Base CID parsing runs on the chosen section before the "tag" and "obj" entries are read.
        super.parseCidConfigs();
        JSONObject tagJson = json.optJSONObject("tag");
        RefJsonConfigAdNetworksDetails tagDetails;
        // Because of the assignment inside the condition, gson runs only when "tag" exists. A null
        // parse result also falls back to the default object.
        if (tagJson == null || (tagDetails = gson.fromJson(tagJson.toString(), RefJsonConfigAdNetworksDetails.class)) == null) {
            tagDetails = new RefJsonConfigAdNetworksDetails();
        }
        this.jsonDetails = tagDetails;
        JSONObject objectJson = json.optJSONObject("obj");
        objectDetails = objectJson != null ? gson.fromJson(objectJson.toString(), RefGenericConfigAdNetworksDetails.class) : null;
        if (objectDetails == null) {
            objectDetails = new RefGenericConfigAdNetworksDetails();
        }
    }
}
