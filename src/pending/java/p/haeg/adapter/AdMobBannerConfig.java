/*
 * Builds the banner ad configuration from a JSON map: it takes the "banner" object when present,
 * lets the base class parse its settings, then reads "tag" into the ad-network details, or uses
 * empty details when that key is absent.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public final class AdMobBannerConfig extends AdConfigBase {

    public AdMobBannerConfig(JSONObject configMap) {
        super(AdPlacement.ADMOB_BANNER_CID);
        if(configMap != null && configMap.optJSONObject("banner") != null) {
            json = configMap.optJSONObject("banner");
        }
        super.parseCidConfigs();
        JSONObject adnetworkModuleConfig = json.optJSONObject("tag");
        if (adnetworkModuleConfig == null) {
            jsonDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            jsonDetails = gson.fromJson(adnetworkModuleConfig.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

}
