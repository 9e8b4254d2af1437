/*
 * Adds poller-specific sections to a base network configuration read from the same JSON. The
 * constructor runs the superclass constructor, then points config at the refTagName sub-object
 * when it exists and calls loadConfigDetails. The override first lets the superclass load its own
 * sections. It then maps "dpc", "wv", "wv_p" and "ac" into fields, and each missing section
 * becomes a new default details object.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

public abstract class AdNetworkPollerConfig extends AdNetworkConfig4 {
    public RefDynamicPollerConfigAdNetworksDetails dynamicPollerConfig;

    public RefGenericConfigAdNetworksDetails wvPartConfig;

    public RefGenericConfigAdNetworksDetails webViewConfig;

    public RefGenericConfigAdNetworksDetails actionConfig;

    /**
     * refTagName selects which sub-object of json holds this network's settings.
     */
    public AdNetworkPollerConfig(JSONObject json, String refTagName) {
        super(json, refTagName);
        if (json != null && json.optJSONObject(refTagName) != null) {
            // Narrows config to the tagged section so the lookups in loadConfigDetails read from
            // it; when the tag is absent, config keeps whatever the superclass left there.
            this.config = json.optJSONObject(refTagName);
        }
        // Runs only after config has been narrowed, so every section below is parsed from the
        // tagged sub-object rather than the whole JSON.
        loadConfigDetails();
    }

    @Override
    public void loadConfigDetails() {
        // Superclass sections are loaded first and from the same config object, so both levels
        // read one consistent source.
        super.loadConfigDetails();
        // Load "dpc" config details
        JSONObject dpcJson = config.optJSONObject("dpc");
        if (dpcJson == null) {
            dynamicPollerConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            // Example: config {"dpc":{...}} yields a Gson-built dynamicPollerConfig, while the
            // absent "wv", "wv_p" and "ac" keys give default objects.
            dynamicPollerConfig = gson.fromJson(dpcJson.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }

        // Load "wv" config details
        JSONObject wvJson = config.optJSONObject("wv");
        if (wvJson == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
        // Load "wv_p" config details
        JSONObject wvPartJson = config.optJSONObject("wv_p");
        if (wvPartJson == null) {
            wvPartConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            wvPartConfig = gson.fromJson(wvPartJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }

        // Load "data" config details
        JSONObject dataJson = config.optJSONObject("data");
        RefGenericConfigAdNetworksDetails dataDetails;
        if (dataJson == null) {
            dataDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            dataDetails = gson.fromJson(dataJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }

        // Load "ac" config details
        JSONObject acJson = config.optJSONObject("ac");
        if (acJson == null) {
            actionConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            actionConfig = gson.fromJson(acJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }

    }
}
