/*
 * Parses a banner network configuration from JSON into detail objects, one per sub-section. The
 * constructor uses the "banner" object when present and otherwise keeps an empty JSONObject. It
 * then reads the "event", "data", "wv" and "view" sub-objects. Each missing one becomes a
 * default-constructed details object, and each present one is converted with Gson from its JSON
 * text. The results for data, web view and view are kept in the public fields.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class AdNetworkConfig5 {

     /**
      * Starts as an empty object, so the sub-section lookups in the constructor still run when no
      * banner section is given and simply find nothing.
      */
     public JSONObject bannerJson = new JSONObject();

     public RefJsonConfigAdNetworksDetails dataDetails;
     public RefGenericConfigAdNetworksDetails webViewDetails;
     public RefGenericConfigAdNetworksDetails viewDetails;

     public AdNetworkConfig5(JSONObject json) {
          Gson gson = GsonFactory.createGson();
          // A null input, or a missing or non-object "banner" entry, leaves bannerJson empty, so
          // every field below falls back to a fresh default details object.
          if (json != null && json.optJSONObject("banner") != null) {
               bannerJson = json.optJSONObject("banner");
          }
          // Load "event" config details
          JSONObject eventJson = bannerJson.optJSONObject("event");
          RefStringConfigAdNetworksDetails eventDetails;
          if (eventJson == null) {
               eventDetails = new RefStringConfigAdNetworksDetails();
          } else {
               // The section goes through toString because Gson parses JSON text, not an org.json
               // object; the same conversion repeats for each present section.
               eventDetails = gson.fromJson(eventJson.toString(), RefStringConfigAdNetworksDetails.class);
          }
          // Load "data" config details
          JSONObject dataJson = bannerJson.optJSONObject("data");
          if (dataJson == null) {
               dataDetails = new RefJsonConfigAdNetworksDetails();
          } else {
               dataDetails = gson.fromJson(dataJson.toString(), RefJsonConfigAdNetworksDetails.class);
          }

          // Load "wv" config details
          JSONObject wvJson = bannerJson.optJSONObject("wv");
          // Example: a config whose banner has "view" but no "wv" gets a Gson-built viewDetails
          // and a default webViewDetails.
          if (wvJson == null) {
               webViewDetails = new RefGenericConfigAdNetworksDetails();
          } else {
               webViewDetails = gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails.class);
          }

          // Load "view" config details
          JSONObject viewJson = bannerJson.optJSONObject("view");
          if (viewJson == null) {
               viewDetails = new RefGenericConfigAdNetworksDetails();
          } else {
               viewDetails = gson.fromJson(viewJson.toString(), RefGenericConfigAdNetworksDetails.class);
          }
     }
}
