/*
 * Extends the base rewarded-format config with a "wv" section parsed into webViewConfig.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

public class RewardedConfig extends AdNetworkConfigBase3 {
    
    public RefGenericConfigAdNetworksDetails webViewConfig;
    
    public RewardedConfig(JSONObject adConfig) {
        // The base class receives the "rewarded" name along with the raw config.
        super("rewarded", adConfig);
    }

    @Override
    public void loadDetails() {
        // The base parse runs first, and the fields below are read from the config it holds.
        super.loadDetails();
        JSONObject maxAdViewConfig = config.optJSONObject("max_adview");
        RefGenericConfigAdNetworksDetails maxAdViewDetails = maxAdViewConfig == null ? new RefGenericConfigAdNetworksDetails() : gson.fromJson(maxAdViewConfig.toString(), RefGenericConfigAdNetworksDetails.class);

        JSONObject jWebViewConfig = config.optJSONObject("wv");
        // A missing "wv" object gives an empty details instance, so webViewConfig is never null
        // after loadDetails.
        webViewConfig = jWebViewConfig == null ? new RefGenericConfigAdNetworksDetails() : gson.fromJson(jWebViewConfig.toString(), RefGenericConfigAdNetworksDetails.class);
    }

}
