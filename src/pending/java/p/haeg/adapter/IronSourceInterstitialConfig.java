/*
 * Picks the interstitial section when one exists, parses its cid configs through the base class,
 * then reads the raw network details with Gson.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * ironSource interstitial configuration, read from the "interstitial" section
 * together with its raw ad network details.
 */
public final class IronSourceInterstitialConfig extends AdConfigBase {

    public RefStringConfigAdNetworksDetails details;

    public IronSourceInterstitialConfig(JSONObject raw) {
        super(AdPlacement.IRONSOURCE_INTERSTITIAL_CID);
        // Without an "interstitial" object, json keeps whatever the base constructor set, and
        // parsing runs on that instead.
        if (raw != null && raw.optJSONObject("interstitial") != null) {
            json = raw.optJSONObject("interstitial");
        }
        super.parseCidConfigs();
        final JSONObject rawJson = json.optJSONObject("raw");
        // A missing "raw" object gives empty details rather than null.
        details = rawJson == null ? new RefStringConfigAdNetworksDetails() : gson.fromJson(rawJson.toString(), RefStringConfigAdNetworksDetails.class);
    }
}
