/*
 * Reads the Max interstitial config. On top of the base details, loadDetails parses the "wv"
 * section into wvDetails.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Parses Max interstitial config JSON.
 */
public final class MaxAdConfig extends AdNetworkConfigBase3 {
    public RefGenericConfigAdNetworksDetails wvDetails;

    public MaxAdConfig(JSONObject jsonObject) {
        super("interstitial", jsonObject);
    }

    @Override
    public void loadDetails() {
        super.loadDetails();
        JSONObject maxview = config.optJSONObject("max_adview");
        if (maxview == null) {
            new RefGenericConfigAdNetworksDetails();
        } else {
            gson.fromJson(maxview.toString(), RefGenericConfigAdNetworksDetails.class);
        }
        // A missing "wv" section gives empty details, so wvDetails is never null after
        // loadDetails.
        JSONObject wv = config.optJSONObject("wv");
        if (wv == null) {
            wvDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            wvDetails = gson.fromJson(wv.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
