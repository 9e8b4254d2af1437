/*
 * Reads banner config, switching to the "banner" sub-object when it is present. It then parses the
 * cid settings through the base class. Finally it loads the "raw" entry through Gson, or uses a
 * default instance when that entry is missing.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

public final class IronSourceBannerConfig extends AdConfigBase {

    public RefStringConfigAdNetworksDetails rawConfig;

    public IronSourceBannerConfig(JSONObject detailsJson) {
        super(AdPlacement.IRONSOURCE_BANNER_OBJECT);
        // Keeps the base json unless a "banner" object exists.
        if (detailsJson != null && detailsJson.optJSONObject("banner") != null) {
            this.json = detailsJson.optJSONObject("banner");
        }
        // The cid parsing runs after the json switch above, so it reads from the banner section
        // whenever one exists.
        super.parseCidConfigs();
        JSONObject rawObject;
        rawObject = this.json.optJSONObject("raw");
        if (rawObject == null) {
            rawConfig = new RefStringConfigAdNetworksDetails();
        } else {
            rawConfig = gson.fromJson(rawObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

}
