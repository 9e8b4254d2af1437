/*
 * Network config for rewarded ads, built from a JSON object with the format label "rewarded".
 */
package p.haeg.adapter

import org.json.JSONObject

class AdColonyRewardedConfig(obj: JSONObject) : AdNetworkConfig(
    obj,
    "rewarded"
)
