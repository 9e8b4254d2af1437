/*
 * Configuration for the interstitial format, built from a JSON object.
 */
package p.haeg.adapter

import org.json.JSONObject

internal class InterstitialAdapter(
    obj: JSONObject
) : AdNetworkConfig(obj, "interstitial")
