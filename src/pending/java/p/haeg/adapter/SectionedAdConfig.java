/*
 * Base for configs that pick one named zone from a JSON object and parse its sections into detail
 * objects with Gson. The constructor selects the zone named by keyZone and then calls
 * parseDetails. It keeps an empty object when the input is null, lacks the key, or holds a
 * non-object value under it. Each section that is absent or not an object becomes an empty details
 * instance, so every stored details field is non-null after construction.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Base class for ads that provide nested configuration sections.
 */
public abstract class SectionedAdConfig extends PlayerConfig {
    /**
     * A field initializer, so it is set after the super call and before the constructor body calls
     * parseDetails.
     */
    public final Gson gson = GsonProvider.create();

    /**
     * Starts empty, so when no zone is selected every optJSONObject lookup returns null and all
     * details come out empty.
     */
    public JSONObject config = new JSONObject();

    /**
     * From the "wv" section.
     */
    public RefGenericConfigAdNetworksDetails webViewDetails;

    /**
     * This and the fields below are filled from the section whose key matches their name:
     * unitType, adType, unitId, fs, tagHtml, tagVast, tagVastEs, cid and resId.
     */
    public RefStringConfigAdNetworksDetails unitTypeDetails;

    public RefStringConfigAdNetworksDetails adTypeDetails;

    public RefStringConfigAdNetworksDetails unitIdDetails;

    public RefStringConfigAdNetworksDetails fsDetails;

    public RefStringConfigAdNetworksDetails tagHtmlDetails;

    public RefStringConfigAdNetworksDetails tagVastDetails;

    public RefStringConfigAdNetworksDetails tagVastEsDetails;

    public RefStringConfigAdNetworksDetails cidDetails;

    public RefStringConfigAdNetworksDetails resIdDetails;


    public SectionedAdConfig(JSONObject jsonObject, String keyZone) {
        super(jsonObject);
        if (jsonObject != null) {
            // Both checks are needed, because a key whose value is not an object would make
            // optJSONObject return null.
            if (jsonObject.has(keyZone)) {
                JSONObject zone = jsonObject.optJSONObject(keyZone);
                if (zone != null) {
                    config = zone;
                }
            }
        }
        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own fields are initialized.
        parseDetails();
    }

    public void parseDetails() {
        // Every section follows the same rule. For example, {"wv": {...}} is mapped by Gson into
        // the details class, while a missing "wv" or {"wv": 5} gives new empty details.
        JSONObject wv = config.optJSONObject("wv");
        if (wv == null) {
            webViewDetails = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewDetails = gson.fromJson(wv.toString(), RefGenericConfigAdNetworksDetails.class);
        }

        JSONObject unitType = config.optJSONObject("unitType");
        if (unitType == null) {
            unitTypeDetails = new RefStringConfigAdNetworksDetails();
        } else {
            unitTypeDetails =
                    gson.fromJson(unitType.toString(), RefStringConfigAdNetworksDetails.class);
        }

        JSONObject adType = config.optJSONObject("adType");
        if (adType == null) {
            adTypeDetails = new RefStringConfigAdNetworksDetails();
        } else {
            adTypeDetails = gson.fromJson(adType.toString(), RefStringConfigAdNetworksDetails.class);
        }

        JSONObject unitId = config.optJSONObject("unitId");
        if (unitId == null) {
            unitIdDetails = new RefStringConfigAdNetworksDetails();
        } else {
            unitIdDetails = gson.fromJson(unitId.toString(), RefStringConfigAdNetworksDetails.class);
        }

        JSONObject fs = config.optJSONObject("fs");
        if (fs == null) {
            fsDetails = new RefStringConfigAdNetworksDetails();
        } else {
            fsDetails = gson.fromJson(fs.toString(), RefStringConfigAdNetworksDetails.class);
        }

        JSONObject tagHtml = config.optJSONObject("tagHtml");
        if (tagHtml == null) {
            tagHtmlDetails = new RefStringConfigAdNetworksDetails();
        } else {
            tagHtmlDetails = gson.fromJson(tagHtml.toString(), RefStringConfigAdNetworksDetails.class);
        }

        JSONObject tagHtmlView = config.optJSONObject("tagHtmlView");
        if (tagHtmlView == null) {
            new RefStringConfigAdNetworksDetails();
        } else {
            gson.fromJson(tagHtmlView.toString(), RefStringConfigAdNetworksDetails.class);
        }

        JSONObject tagVastNew = config.optJSONObject("tagVast");
        if (tagVastNew == null) {
            tagVastDetails = new RefStringConfigAdNetworksDetails();
        } else {
            tagVastDetails = gson.fromJson(tagVastNew.toString(), RefStringConfigAdNetworksDetails.class);
        }
        // "tagVastEs" is read independently of "tagVast"; either can be present without the other.
        JSONObject tagVastEs = config.optJSONObject("tagVastEs");
        if (tagVastEs == null) {
            tagVastEsDetails = new RefStringConfigAdNetworksDetails();
        } else {
            tagVastEsDetails = gson.fromJson(tagVastEs.toString(), RefStringConfigAdNetworksDetails.class);
        }

        JSONObject cid = config.optJSONObject("cid");
        if (cid == null) {
            cidDetails = new RefStringConfigAdNetworksDetails();
        } else {
            cidDetails = gson.fromJson(cid.toString(), RefStringConfigAdNetworksDetails.class);
        }

        JSONObject resId = config.optJSONObject("resId");
        if (resId == null) {
            resIdDetails = new RefStringConfigAdNetworksDetails();
        } else {
            resIdDetails = gson.fromJson(resId.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }
}
