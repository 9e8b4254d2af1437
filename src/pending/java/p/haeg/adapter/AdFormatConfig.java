/*
 * Builds three details objects from the "banner" section of a config JSON: "data" is parsed by
 * Gson into JSON-style details, while "wv" and "fview" become generic details. Every field is
 * assigned in the constructor, so no details field is left null, even for a null config or an
 * absent section.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Parses the "banner" section into three details objects. Each missing subsection gets a default
 * instance.
 */
public final class AdFormatConfig {

    /**
     * Holds the chosen banner section; all three subsection lookups read only from it.
     */
    public JSONObject bannerJson;

    public RefJsonConfigAdNetworksDetails dataDetails;

    public RefGenericConfigAdNetworksDetails wvDetails;
    public RefGenericConfigAdNetworksDetails fviewDetails;

    public AdFormatConfig(JSONObject json) {
        Gson gson = ab$$ExternalSyntheticOutline0.m();

        // Starts as an empty object, so a missing "banner" key still leads to the default details
        // below.
        bannerJson = new JSONObject();
        // optJSONObject gives null both for an absent key and for a value that is not an object,
        // so either case keeps the empty section.
        if (json != null && json.optJSONObject("banner") != null) {
            bannerJson = json.optJSONObject("banner");
        }

        JSONObject data = bannerJson.optJSONObject("data");
        if (data == null) {
            dataDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            // Gson parses the subsection's serialized text.
            dataDetails = gson.fromJson(data.toString(), RefJsonConfigAdNetworksDetails.class);
        }

        JSONObject wv = bannerJson.optJSONObject("wv");
        if (wv == null) {
            wvDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            wvDetails = gson.fromJson(wv.toString(), RefGenericConfigAdNetworksDetails.class);
        }

        JSONObject fview = bannerJson.optJSONObject("fview");
        if (fview == null) {
            fviewDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            fviewDetails = gson.fromJson(fview.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
