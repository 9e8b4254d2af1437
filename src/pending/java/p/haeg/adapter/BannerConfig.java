/*
 * Builds banner ad network settings from a configuration JSON object. The banner section, if
 * present, replaces the empty default, then each of the wv, cid, tag and urls sub-objects is
 * deserialised with Gson into its details type or replaced by a default-constructed one. Example:
 * a null input, or one without banner, yields four default detail objects.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class BannerConfig {
    public JSONObject bannerJson = new JSONObject();
    public RefGenericConfigAdNetworksDetails wvDetails;
    public RefStringConfigAdNetworksDetails cidDetails;
    public RefStringConfigAdNetworksDetails tagDetails;
    public RefGenericConfigAdNetworksDetails urlDetails;

    public BannerConfig(JSONObject jsonObject) {
        Gson gson = ab$$ExternalSyntheticOutline0.m();
        if (jsonObject != null && jsonObject.optJSONObject("banner") != null) {
            bannerJson = jsonObject.optJSONObject("banner");
        }

        // A missing or non-object key makes optJSONObject return null and so gives a default
        // instance, which means none of the four detail fields is left null after construction.
        JSONObject wv = bannerJson.optJSONObject("wv");
        if (wv == null) {
            wvDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            wvDetails = gson.fromJson(wv.toString(), RefGenericConfigAdNetworksDetails.class);
        }

        JSONObject cid = bannerJson.optJSONObject("cid");
        if (cid == null) {
            cidDetails = new RefStringConfigAdNetworksDetails();
        } else {
            cidDetails = gson.fromJson(cid.toString(), RefStringConfigAdNetworksDetails.class);
        }

        JSONObject tag = bannerJson.optJSONObject("tag");
        if (tag == null) {
            tagDetails = new RefStringConfigAdNetworksDetails();
        } else {
            tagDetails = gson.fromJson(tag.toString(), RefStringConfigAdNetworksDetails.class);
        }

        JSONObject urls = bannerJson.optJSONObject("urls");
        if (urls == null) {
            urlDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            urlDetails = gson.fromJson(urls.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
