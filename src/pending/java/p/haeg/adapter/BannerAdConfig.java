/*
 * Reads an optional "banner" object out of a config JSON and maps its "wv", "tag" and "html"
 * sub-objects into detail objects with Gson. All the work happens in the constructor. A null
 * input, or one with no "banner" object, gives an empty section, so each detail then takes its
 * default-constructed instance.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Holds the banner section's webview, tag and html details; each defaults to an empty instance
 * when its key is absent.
 */
public final class BannerAdConfig {
    public JSONObject bannerJson;
    public RefGenericConfigAdNetworksDetails webViewConfig;
    public RefJsonConfigAdNetworksDetails tagConfig;
    public RefStringConfigAdNetworksDetails htmlConfig;

    public BannerAdConfig(JSONObject json) {
        final Gson gson = new Gson();
        // Starts empty so the lookups below still work when the "banner" section is missing.
        this.bannerJson = new JSONObject();
        // optJSONObject returns null both for a missing key and for a non-object value, so either
        // case keeps the empty section.
        if(json != null && json.optJSONObject("banner") != null) {
            this.bannerJson = json.optJSONObject("banner");
        }
        JSONObject wvJson = bannerJson.optJSONObject("wv");
        // A "wv" value that is not a JSON object also lands here and gets the default details.
        if (wvJson == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            // The org.json object is turned back into text because Gson parses strings, not
            // org.json types.
            webViewConfig = gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
        JSONObject tagJson = bannerJson.optJSONObject("tag");
        if (tagJson == null) {
            tagConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            tagConfig = gson.fromJson(tagJson.toString(), RefJsonConfigAdNetworksDetails.class);
        }
        JSONObject htmlJson = bannerJson.optJSONObject("html");
        if (htmlJson == null) {
            htmlConfig = new RefStringConfigAdNetworksDetails();
        } else {
            htmlConfig = gson.fromJson(htmlJson.toString(), RefStringConfigAdNetworksDetails.class);
        }
        JSONObject objectJson = bannerJson.optJSONObject("max_adview");
        RefGenericConfigAdNetworksDetails objectResult = null;
        if (objectJson == null) {
            objectResult = new RefGenericConfigAdNetworksDetails();
        } else {
            objectResult = gson.fromJson(objectJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
