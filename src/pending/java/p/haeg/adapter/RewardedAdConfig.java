/*
 * Reads the "rewarded" section of an ad-network JSON into two Gson-built detail objects, after
 * PlayerConfig has handled the whole json. A missing section becomes an empty object. A missing
 * "data" or "adview" subsection gives a default-constructed details object instead of a parsed
 * one.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class RewardedAdConfig extends PlayerConfig {

    public RefGenericConfigAdNetworksDetails adViewConfig;
    public RefJsonConfigAdNetworksDetails jsonConfig;
    public JSONObject rewardedJson;

    public RewardedAdConfig(JSONObject json){
        super(json);
        Gson gson = new Gson();
        rewardedJson = new JSONObject();
        // optJSONObject returns null for an absent or non-object value, so rewardedJson is never
        // null in the lines below.
        if(json != null && json.optJSONObject("rewarded") != null){
            rewardedJson = json.optJSONObject("rewarded");
        }
        JSONObject data = rewardedJson.optJSONObject("data");
        if(data == null){
            jsonConfig = new RefJsonConfigAdNetworksDetails();
        }else{
            // The subsection is turned back into a string so Gson can map it onto the details
            // class.
            jsonConfig = gson.fromJson(data.toString(), RefJsonConfigAdNetworksDetails.class);
        }
        JSONObject adview = rewardedJson.optJSONObject("adview");
        if(adview == null){
            adViewConfig = new RefGenericConfigAdNetworksDetails();
        }else{
            adViewConfig = gson.fromJson(adview.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
