/*
 * Builds ad-network configuration from one keyed section of a JSON object: the constructor picks
 * that section, then uses Gson to turn its "wv" and "adv" children into details objects that
 * callers read through public fields.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Subclasses pass the section key. After construction wvDetails and advDetails are never null.
 */
public abstract class AdConfigBase2 {
    public JSONObject configJson = new JSONObject();
    public RefGenericConfigAdNetworksDetails wvDetails;
    public RefGenericConfigAdNetworksDetails advDetails;

    public AdConfigBase2(JSONObject json, String key) {
        Gson gson = ab$$ExternalSyntheticOutline0.m();
        // optJSONObject returns null both when the key is missing and when its value is not a JSON
        // object, so a string or array under the key is treated the same as absence.
        if (json != null && json.optJSONObject(key) != null) {
            this.configJson = json.optJSONObject(key);
        }
        // When the key is absent, configJson stays an empty object and both details fields take
        // their defaults.
        JSONObject wv = this.configJson.optJSONObject("wv");
        if (wv == null) {
            this.wvDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            // Converting the org.json child back to text gives Gson a string it can parse into the
            // details class.
            this.wvDetails = gson.fromJson(wv.toString(), RefGenericConfigAdNetworksDetails.class);
        }
        JSONObject adv = this.configJson.optJSONObject("adv");
        if (adv == null) {
            this.advDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            this.advDetails = gson.fromJson(adv.toString(), RefGenericConfigAdNetworksDetails.class);
        }
        JSONObject urls = this.configJson.optJSONObject("urls");
        if (urls == null) {
            new RefGenericConfigAdNetworksDetails();
        } else {
            gson.fromJson(urls.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
