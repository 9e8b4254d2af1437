/*
 * Config that the base class reads from the "interstitial" section of the given JSON.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class InterstitialNetworkConfig extends MediationConfig {
    public InterstitialNetworkConfig(JSONObject jsonObject) {
        super(jsonObject, "interstitial");
    }
}
