/*
 * Turns an optional JSON config into six detail objects, all built once in the constructor and
 * exposed as public fields. The constructor first settles which object to read, then repeats the
 * same fallback-or-deserialize step for each key, sharing one Gson instance and reusing one local
 * to hold each sub-object in turn.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reads the "interstitial" section of the config into per-key detail objects.
 */
public final class InterstitialConfig7 {

    /**
     * Starts as an empty object, so the lookups below work when config is null or has no
     * "interstitial" key.
     */
    public JSONObject interstitialConfig = new JSONObject();
    /**
     * Each of these fields is non-null after construction, since every key either deserializes or
     * falls back to a new default instance.
     */
    public RefGenericConfigAdNetworksDetails wvDetails;
    public RefGenericConfigAdNetworksDetails baDetails;
    public RefStringConfigAdNetworksDetails rawDetails;
    public RefStringConfigAdNetworksDetails cidDetails;
    public RefStringConfigAdNetworksDetails latDetails;
    public RefGenericConfigAdNetworksDetails resDetails;

    public InterstitialConfig7(JSONObject config) {
        JSONObject genericJson;

        Gson gson = ab$$ExternalSyntheticOutline0.m();
        // If "interstitial" is absent or not a JSON object, optJSONObject returns null and the
        // empty default stays, so every key below reads as missing.
        if (config != null && config.optJSONObject("interstitial") != null) {
            interstitialConfig = config.optJSONObject("interstitial");
        }

        // "wv", "ba" and "res" map to generic details, and "raw", "cid" and "lat" map to string
        // details. A missing key yields default-constructed details.
        genericJson = interstitialConfig.optJSONObject("wv");
        if (genericJson == null) {
            wvDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            wvDetails = gson.fromJson(genericJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }

        genericJson = interstitialConfig.optJSONObject("ba");
        if (genericJson == null) {
            baDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            baDetails = gson.fromJson(genericJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }

        genericJson = interstitialConfig.optJSONObject("raw");
        if (genericJson == null) {
            rawDetails = new RefStringConfigAdNetworksDetails();
        } else {
            rawDetails = gson.fromJson(genericJson.toString(), RefStringConfigAdNetworksDetails.class);
        }

        // The string-typed keys are still read with optJSONObject, so they must hold JSON objects:
        // for {"interstitial":{"cid":"abc"}} the value is a string, optJSONObject returns null and
        // cidDetails gets defaults.
        genericJson = interstitialConfig.optJSONObject("cid");
        if (genericJson == null) {
            cidDetails = new RefStringConfigAdNetworksDetails();
        } else {
            cidDetails = gson.fromJson(genericJson.toString(), RefStringConfigAdNetworksDetails.class);
        }

        genericJson = interstitialConfig.optJSONObject("lat");
        if (genericJson == null) {
            latDetails = new RefStringConfigAdNetworksDetails();
        } else {
            latDetails = gson.fromJson(genericJson.toString(), RefStringConfigAdNetworksDetails.class);
        }

        // No block reads another's result, so the six steps can be reordered without changing any
        // field.
        genericJson = interstitialConfig.optJSONObject("res");
        if (genericJson == null) {
            resDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            resDetails = gson.fromJson(genericJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }

    }
}
