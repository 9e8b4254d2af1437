/*
 * Builds four detail objects for one ad type from a network config JSON. The constructor picks the
 * sub-object named by adTypeConfig, falling back to an empty JSONObject. It then reads the "cid",
 * "tag", "urls" and "wv" entries. Each entry that is present goes through Gson, and each missing
 * one gets a fresh default instance, so none of the four fields is left null.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public abstract class AdNetworkConfigBase {
    public RefGenericConfigAdNetworksDetails wvDetails;
    public RefGenericConfigAdNetworksDetails urlsDetails;
    public RefStringConfigAdNetworksDetails cidDetails;
    public RefStringConfigAdNetworksDetails tagDetails;
    public JSONObject configJson;

    public AdNetworkConfigBase(JSONObject configJson, String adTypeConfig) {
        Gson gson = new Gson();
        // Starting from an empty object means the later optJSONObject lookups never run on null,
        // even when configJson is null or lacks the adTypeConfig key.
        this.configJson = new JSONObject();
        if (configJson != null && configJson.optJSONObject(adTypeConfig) != null) {
            this.configJson = configJson.optJSONObject(adTypeConfig);
        }
        JSONObject cidObject = this.configJson.optJSONObject("cid");
        if (cidObject == null) {
            cidDetails = new RefStringConfigAdNetworksDetails();
        } else {
            // The round trip through toString is needed because Gson maps from JSON text, not from
            // an org.json object.
            cidDetails = gson.fromJson(cidObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
        JSONObject tagObject = this.configJson.optJSONObject("tag");
        if (tagObject == null) {
            tagDetails = new RefStringConfigAdNetworksDetails();
        } else {
            tagDetails = gson.fromJson(tagObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
        JSONObject urlsObject = this.configJson.optJSONObject("urls");
        if (urlsObject == null) {
            urlsDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            urlsDetails = gson.fromJson(urlsObject.toString(), RefGenericConfigAdNetworksDetails.class);
        }
        JSONObject wvObject = this.configJson.optJSONObject("wv");
        if (wvObject == null) {
            wvDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            wvDetails = gson.fromJson(wvObject.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
