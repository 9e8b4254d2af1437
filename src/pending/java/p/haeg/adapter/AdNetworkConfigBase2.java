/*
 * Parses one named section of a network config JSON into typed detail objects with Gson. The
 * constructor picks root's sectionKey object, or an empty one, then converts its "wv", "data" and
 * "a_cfg" children into the three public fields; "urls" is parsed as well.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public abstract class AdNetworkConfigBase2 {

    public RefGenericConfigAdNetworksDetails wvDetails;
    public RefJsonConfigAdNetworksDetails dataDetails;
    public RefGenericConfigAdNetworksDetails aCfgDetails;
    public JSONObject sectionJson;

    public AdNetworkConfigBase2(JSONObject root, String sectionKey) {
        Gson gson = GsonProvider.get();
        sectionJson = new JSONObject();

        // A null root, a missing key or a non-object value leaves sectionJson empty, so every
        // field below gets a default-constructed instance.
        if (root != null && root.optJSONObject(sectionKey) != null) {
            sectionJson = root.optJSONObject(sectionKey);
        }

        JSONObject wvNode = sectionJson.optJSONObject("wv");
        // Each child goes through its string form into Gson; for root {"banner":{"wv":{}}} and key
        // "banner", wvDetails is parsed while dataDetails and aCfgDetails are new empty objects.
        wvDetails = wvNode == null
                ? new RefGenericConfigAdNetworksDetails()
                : gson.fromJson(wvNode.toString(), RefGenericConfigAdNetworksDetails.class);

        JSONObject dataNode = sectionJson.optJSONObject("data");
        dataDetails = dataNode == null
                ? new RefJsonConfigAdNetworksDetails()
                : gson.fromJson(dataNode.toString(), RefJsonConfigAdNetworksDetails.class);

        // The parsed "urls" section is not kept
        JSONObject urlsNode = sectionJson.optJSONObject("urls");
        RefGenericConfigAdNetworksDetails urlsDetails = urlsNode == null
                ? new RefGenericConfigAdNetworksDetails()
                : gson.fromJson(urlsNode.toString(), RefGenericConfigAdNetworksDetails.class);

        JSONObject aCfgNode = sectionJson.optJSONObject("a_cfg");
        aCfgDetails = aCfgNode == null
                ? new RefGenericConfigAdNetworksDetails()
                : gson.fromJson(aCfgNode.toString(), RefGenericConfigAdNetworksDetails.class);
    }

}
