/*
 * Chartboost interstitial config, read by the base class from the "interstitial" section of the
 * given JSON.
 */
package p.haeg.adapter;

import org.json.JSONObject;

/**
 * Parses Chartboost interstitial descriptors.
 */
public final class InterstitialConfig4 extends AdNetworkConfigBase2 {

    public InterstitialConfig4(JSONObject json) {
        super(json, "interstitial");
    }
}
