/*
 * Loads the Vungle banner placement config. It takes the "banner" section, parses its cid entries
 * and "wv" through the base class, then parses the "adv_vg", "adv", "urls" and "vbv" sections into
 * detail objects. A missing section yields an empty detail object rather than null.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

public class VungleBannerConfig extends AdConfigBase {
    
    public RefGenericConfigAdNetworksDetails vungleAdvConfig;
    public RefGenericConfigAdNetworksDetails advConfig;
    public RefGenericConfigAdNetworksDetails urlsConfig;
    public RefGenericConfigAdNetworksDetails vbvConfig;
    
    public VungleBannerConfig(JSONObject config) {
        super(AdPlacement.VUNGLE_BANNER_CID);
        // Without a "banner" object, json stays the base class's empty object. cidList then ends
        // up empty, and every detail field gets an empty instance.
        if (config != null && config.optJSONObject("banner") != null) {
            json = config.optJSONObject("banner");
        }
        // This must run after json is set, because parseCidConfigs reads the "cid" and "wv"
        // entries from it.
        super.parseCidConfigs();
        
        JSONObject jVungleAdvConfig = json.optJSONObject("adv_vg");
        // This and each section below fall back to a new empty details instance when the key is
        // missing.
        vungleAdvConfig = jVungleAdvConfig == null ? new RefGenericConfigAdNetworksDetails() : gson.fromJson(jVungleAdvConfig.toString(), RefGenericConfigAdNetworksDetails.class);

        JSONObject jAdvConfig = json.optJSONObject("adv");
        advConfig = jAdvConfig == null ? new RefGenericConfigAdNetworksDetails() : gson.fromJson(jAdvConfig.toString(), RefGenericConfigAdNetworksDetails.class);

        JSONObject jUrlsConfig = json.optJSONObject("urls");
        urlsConfig = jUrlsConfig == null ? new RefGenericConfigAdNetworksDetails() : gson.fromJson(jUrlsConfig.toString(), RefGenericConfigAdNetworksDetails.class);

        JSONObject maxAdViewConfig = json.optJSONObject("max_adview");
        RefGenericConfigAdNetworksDetails maxAdViewDetails = maxAdViewConfig == null ? new RefGenericConfigAdNetworksDetails() : gson.fromJson(maxAdViewConfig.toString(), RefGenericConfigAdNetworksDetails.class);

        JSONObject jVbvConfig = json.optJSONObject("vbv");
        vbvConfig = jVbvConfig == null ? new RefGenericConfigAdNetworksDetails() : gson.fromJson(jVbvConfig.toString(), RefGenericConfigAdNetworksDetails.class);
    }
}
