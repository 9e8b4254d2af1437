/*
 * Base for ad network settings: the constructor takes the sub-object under the given key from the
 * player config, then Gson turns its "raw" and "core" entries into two details objects. A missing
 * key or a null player config leaves config as an empty JSONObject, so both details objects come
 * out default-constructed.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public abstract class AdNetworkConfig4 extends PlayerConfig {

    public final Gson gson = ab$$ExternalSyntheticOutline0.m();

    public JSONObject config = new JSONObject();

    public RefJsonConfigAdNetworksDetails rawDetails;
    public RefJsonConfigAdNetworksDetails coreDetails;


    public AdNetworkConfig4(JSONObject playerConfig, String key) {
        super(playerConfig);
        if (playerConfig != null && playerConfig.optJSONObject(key) != null)
            config = playerConfig.optJSONObject(key);
        // The field initializers for gson and config run before this body, so loadConfigDetails
        // finds both already set.
        loadConfigDetails();
    }

    public void loadConfigDetails() {
        JSONObject adConfigCore = config.optJSONObject("raw");
        if (adConfigCore == null) {
            rawDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            rawDetails = gson.fromJson(adConfigCore.toString(), RefJsonConfigAdNetworksDetails.class);
        }

        JSONObject adConfigRaw = config.optJSONObject("core");
        if (adConfigRaw == null) {
            coreDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            coreDetails = gson.fromJson(adConfigRaw.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }
}
