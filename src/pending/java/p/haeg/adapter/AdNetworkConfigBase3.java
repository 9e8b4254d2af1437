/*
 * Selects the sub-object named by the first constructor argument from the given JSON, keeping an
 * empty object when it is absent. Its "raw" entry is then parsed into a details object with Gson.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public abstract class AdNetworkConfigBase3 extends PlayerConfig {

    public final Gson gson = ab$$ExternalSyntheticOutline0.m();

    public JSONObject config = new JSONObject();

    public RefStringConfigAdNetworksDetails details;

    public AdNetworkConfigBase3(String obj, JSONObject json) {
        super(json);
        if (json != null && json.optJSONObject(obj) != null) {
            config = json.optJSONObject(obj);
        }
        // Called from the constructor, so a subclass override runs before the subclass's own
        // fields are initialized.
        loadDetails();
    }

    public void loadDetails() {
        JSONObject details = config.optJSONObject("raw");
        if (details == null) {
            this.details = new RefStringConfigAdNetworksDetails();
        } else {
            this.details = gson.fromJson(details.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }
}
