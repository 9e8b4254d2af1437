/*
 * Extends the base config's detail parsing with a "data" section, which Gson turns into
 * RefJsonConfigAdNetworksDetails.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Fyber rewarded config. It passes the "rewarded" key to AdNetworkConfig2.
 */
public final class FyberRewardedConfig extends AdNetworkConfig2 {
    public RefJsonConfigAdNetworksDetails dataDetails;

    public FyberRewardedConfig(JSONObject config) {
        super(config, "rewarded");
    }

    @Override
    public final void parseDetails() {
        super.parseDetails();
        JSONObject data = this.config.optJSONObject("data");
        // A missing or non-object "data" value falls back to default details, so dataDetails is
        // non-null once parseDetails has run.
        if (data == null) {
            dataDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            dataDetails = gson.fromJson(data.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }
}
