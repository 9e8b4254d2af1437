/*
 * Poller config built from JSON, passing the name "interstitial" to AdNetworkPollerConfig.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class InterstitialConfig extends AdNetworkPollerConfig {
    public InterstitialConfig(JSONObject jSONObject) {
        super(jSONObject, "interstitial");
    }
}
