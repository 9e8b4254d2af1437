/*
 * Reads interstitial settings from a JSON config in addition to what PlayerConfig reads, parsing
 * the "wv" and "max_adview" objects under "interstitial" with Gson.
 */
package p.haeg.adapter

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.google.gson.GsonBuilder
import org.json.JSONObject

class InterstitialConfig5(json: JSONObject?) : PlayerConfig(json) {

    var webViewDetails: RefGenericConfigAdNetworksDetails =
        RefGenericConfigAdNetworksDetails()

    init {
        var maxAdViewDetails = RefGenericConfigAdNetworksDetails()
        // A null json or a missing "interstitial" object leaves webViewDetails at its defaults.
        val interstitialJSONObject = json?.optJSONObject("interstitial")
        if (interstitialJSONObject != null) {
            // A missing sub-object becomes an empty string, which Gson parses to null, so the
            // elvis keeps the earlier value.
            maxAdViewDetails =
                GsonBuilder().create().fromJson<RefGenericConfigAdNetworksDetails>(
                    interstitialJSONObject.optJSONObject("max_adview")?.toString() ?: "",
                    RefGenericConfigAdNetworksDetails::class.java
                ) ?: maxAdViewDetails
            // Replaced by whatever Gson parses from the "wv" object; kept at the defaults when
            // that object is missing.
            webViewDetails =
                GsonBuilder().create().fromJson<RefGenericConfigAdNetworksDetails>(
                    interstitialJSONObject.optJSONObject("wv")?.toString() ?: "",
                    RefGenericConfigAdNetworksDetails::class.java
                ) ?: webViewDetails
        }
    }
}
