/*
 * Banner config that adds a "wv" details object on top of the base details, using a fresh default
 * instance when the entry is absent.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

public final class WebViewConfig extends AdNetworkConfigBase3 {

    public RefGenericConfigAdNetworksDetails wvConfig;

    @Override
    public void loadDetails() {
        // Base loading runs first, and wvConfig is then read from the same config object.
        super.loadDetails();
        JSONObject wvObject = config.optJSONObject("wv");
        if (wvObject == null) {
            wvConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            wvConfig = gson.fromJson(wvObject.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public WebViewConfig(JSONObject configJson) {
        super("banner", configJson);
    }

}
