/*
 * Abstract base that selects the sub-object of a configuration JSON keyed by the ad unit id and
 * maps its "tag" and "wv" entries into detail objects, using a Gson from GsonFactory. When the
 * config is null or lacks that key, adConfig is an empty JSONObject. Each missing entry gets a
 * default-constructed details object, so tag and webview are set after every successful
 * construction.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public abstract class AdNetworkConfig3 {

    public JSONObject adConfig;
    public RefJsonConfigAdNetworksDetails tag;
    public RefGenericConfigAdNetworksDetails webview;

    public AdNetworkConfig3(JSONObject config, String adUnitId) {
        Gson gson = GsonFactory.create();
        adConfig = new JSONObject();
        if (config != null && config.optJSONObject(adUnitId) != null) {
            adConfig = config.optJSONObject(adUnitId);
        }

        JSONObject tagJson = adConfig.optJSONObject("tag");
        if (tagJson == null) {
            tag = new RefJsonConfigAdNetworksDetails();
        } else {
            tag = gson.fromJson(tagJson.toString(), RefJsonConfigAdNetworksDetails.class);
        }

        JSONObject wvJson = adConfig.optJSONObject("wv");
        if (wvJson == null) {
            webview = new RefGenericConfigAdNetworksDetails();
        } else {
            webview = gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
