/*
 * Passes the JSON and the "interstitial" key to AdNetworkConfigBase.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class InterstitialConfig3 extends AdNetworkConfigBase {

    public InterstitialConfig3(JSONObject json) {
        super(json, "interstitial");
    }
}
