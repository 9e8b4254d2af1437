/*
 * Parses one keyed section of a mediation JSON into RefConfigMediationDetails with Gson and keeps
 * the raw section beside it. A null json or an absent key leaves an empty JSONObject, which Gson
 * turns into a details object built from "{}".
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.mediations.RefConfigMediationDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MediationConfig {

    public RefConfigMediationDetails details;
    public JSONObject json;

    public MediationConfig(JSONObject json, String key){
        Gson gson = new Gson();
        this.json = new JSONObject();
        if(json != null && json.has(key)){
            this.json = json.optJSONObject(key);
        }
        // Reached only when the key holds something other than an object, because optJSONObject
        // returns null in that case.
        if(this.json == null){
            details = new RefConfigMediationDetails();
        }else{
            details = gson.fromJson(this.json.toString(), RefConfigMediationDetails.class);
        }
    }

    public final Integer getMediationMd() {
        return details.getMd();
    }
}
