/*
 * Config for the "interstitial" section, passing that key as the ad type to AdConfigBase2.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class InterstitialConfig2 extends AdConfigBase2 {
    public InterstitialConfig2(JSONObject configJson) {
        super(configJson, "interstitial");
    }
}
