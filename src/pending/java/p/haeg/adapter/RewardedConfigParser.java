/*
 * Turns the rewarded section of a JSON config into six detail objects parsed by Gson, one for each
 * of the keys wv, ba, raw, cid, lat and res. A missing config or a missing rewarded section leaves
 * an empty JSONObject. Any missing key yields a default-constructed detail object, so once
 * construction completes no detail field is null.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class RewardedConfigParser {

    /**
     * Starts as an empty object so the lookups below still work when no rewarded section exists.
     */
    public JSONObject rewardedJson = new JSONObject();
    public RefGenericConfigAdNetworksDetails wvDetails;
    public RefGenericConfigAdNetworksDetails baDetails;
    public RefStringConfigAdNetworksDetails rawDetails;
    public RefStringConfigAdNetworksDetails cidDetails;
    public RefStringConfigAdNetworksDetails latDetails;
    public RefGenericConfigAdNetworksDetails resDetails;

    public RewardedConfigParser(JSONObject config) {
        // One GsonFactory instance parses all six sections.
        Gson gson = GsonFactory.create();
        // optJSONObject returns null both for an absent key and for a value that is not an object,
        // so either case keeps the empty default.
        if (config != null && config.optJSONObject("rewarded") != null) {
            this.rewardedJson = config.optJSONObject("rewarded");
        }

        JSONObject wvJson = rewardedJson.optJSONObject("wv");
        // Each section is parsed by turning the JSONObject into its string form and feeding that
        // string to Gson.
        wvDetails = wvJson == null
                ? new RefGenericConfigAdNetworksDetails()
                : gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails.class);

        JSONObject baJson = rewardedJson.optJSONObject("ba");
        baDetails = baJson == null
                ? new RefGenericConfigAdNetworksDetails()
                : gson.fromJson(baJson.toString(), RefGenericConfigAdNetworksDetails.class);


        // raw, cid and lat use the string variant of the details class, while wv, ba and res use
        // the generic one.
        JSONObject rawJson = rewardedJson.optJSONObject("raw");
        rawDetails = rawJson == null
                ? new RefStringConfigAdNetworksDetails()
                : gson.fromJson(rawJson.toString(), RefStringConfigAdNetworksDetails.class);

        JSONObject cidJson = rewardedJson.optJSONObject("cid");
        cidDetails = cidJson == null
                ? new RefStringConfigAdNetworksDetails()
                : gson.fromJson(cidJson.toString(), RefStringConfigAdNetworksDetails.class);

        JSONObject latJson = rewardedJson.optJSONObject("lat");
        latDetails = latJson == null
                ? new RefStringConfigAdNetworksDetails()
                : gson.fromJson(latJson.toString(), RefStringConfigAdNetworksDetails.class);

        JSONObject resJson = rewardedJson.optJSONObject("res");
        resDetails = resJson == null
                ? new RefGenericConfigAdNetworksDetails()
                : gson.fromJson(resJson.toString(), RefGenericConfigAdNetworksDetails.class);

    }

}
