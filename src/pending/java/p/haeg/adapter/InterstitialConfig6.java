package p.haeg.adapter;

import org.json.JSONObject;

public final class InterstitialConfig6 extends SectionedAdConfig {
    /**
     * Reads its settings from the "interstitial" section of the given config.
     */
    public InterstitialConfig6(JSONObject obj) {
        super(obj, "interstitial");
    }
}
