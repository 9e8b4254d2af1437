/*
 * Reads the "native" section of a config JSON and binds its "data" object to
 * RefJsonConfigAdNetworksDetails with Gson. It falls back to an empty JSON object and a default
 * details instance when a part is missing.
 */
package p.haeg.adapter;

import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class NativeConfig3 {

    public JSONObject nativeJson;
    public RefJsonConfigAdNetworksDetails details;

    public NativeConfig3(@Nullable JSONObject result) {
        Gson gson = GsonHolder.get();
        this.nativeJson = new JSONObject();
        // A null result, or a "native" entry that is missing or not an object, leaves nativeJson
        // as an empty object, so the "data" lookup below never runs on null.
        if (result != null && result.optJSONObject("native") != null) {
            this.nativeJson = result.optJSONObject("native");
        }
        JSONObject dataObj = this.nativeJson.optJSONObject("data");
        if (dataObj == null) {
            this.details = new RefJsonConfigAdNetworksDetails();
        } else {
            this.details = gson.fromJson(dataObj.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

}
