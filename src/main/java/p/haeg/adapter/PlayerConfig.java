/*
 * Reads the optional "player" object from a configuration JSON and maps it with Gson into player
 * details; a null config or a missing "player" entry leaves playerDetails null.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefPlayerConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PlayerConfig {

    public RefPlayerConfigAdNetworksDetails playerDetails;

    public PlayerConfig(JSONObject config) {
        if (config != null) {
            JSONObject playerJson = config.optJSONObject("player");
            if (playerJson != null) {
                playerDetails = new Gson().fromJson(playerJson.toString(), RefPlayerConfigAdNetworksDetails.class);
            }
        }
    }
}
