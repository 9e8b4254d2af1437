/*
 * Sets up the AdMob interstitial placement from a config object: the constructor narrows the
 * inherited json field to the "interstitial" section when one exists, then runs the base cid
 * parsing and reads the "tag" section into jsonDetails with the inherited gson.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public final class AdMobInterstitialConfig extends AdConfigBase {

    /**
     * Uses the "interstitial" section when present. parseCidConfigs runs after that choice, so it
     * reads the same section.
     */
    public AdMobInterstitialConfig(JSONObject config) {
        super(AdPlacement.ADMOB_INTERSTITIAL_CID);
        if (config != null && config.optJSONObject("interstitial") != null) {
            // Otherwise json keeps the value set by the base constructor, so the lookups below
            // read from that instead.
            json = config.optJSONObject("interstitial");
        }
        super.parseCidConfigs();

        JSONObject td = json.optJSONObject("tag");
        // A missing "tag" section yields default-constructed details.
        if (td == null) {
            this.jsonDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            this.jsonDetails = gson.fromJson(td.toString(), RefJsonConfigAdNetworksDetails.class);
        }

        JSONObject obj = json.optJSONObject("obj");
        if (obj == null) {
            RefGenericConfigAdNetworksDetails details = new RefGenericConfigAdNetworksDetails();
        } else {
            RefGenericConfigAdNetworksDetails details = gson.fromJson(obj.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
