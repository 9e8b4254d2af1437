/*
 * Holds one record of an ad failure, with its mediation, network, SDK-state and format details,
 * and turns it into a JSON object for reporting.
 */
package com.mibefen.sdk.engine.features.uan

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
internal data class UANData(
    val quantity: Int = 0,
    val failureReason: UANFailureReason? = null,
    val description: String = "",
    val mediation: Int = -1,
    val mediationVersion: String = "",
    val adNetwork: Int = -1,
    val adNetworkVersion: String = "",
    val ahSDKSupportRange: String = "",
    val isFreshInstall: Boolean = false,
    val isInitDone: Boolean = false,
    val isConfigLoaded: Boolean = false,
    val adFormat: Int = -1,
    val presentationAdFormat: Int = -1,
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Some keys differ from the property names: failureReason is written as "reason" and
     * ahSDKSupportRange as "ahVersionScope". The timestamp is not written, and whenChecked is
     * always the fixed value OnNewAdLoad.
     */
    fun serialize(): JSONObject {
        return JSONObject().apply {
            put("quantity", quantity)
            // A null failureReason makes put remove the key, so the JSON then has no reason field.
            put("reason", failureReason?.toString())
            put("description", description)
            put("mediation", mediation)
            put("mediationVersion", mediationVersion)
            put("adNetwork", adNetwork)
            put("adNetworkVersion", adNetworkVersion)
            put("ahVersionScope", ahSDKSupportRange)
            put("isFreshInstall", isFreshInstall)
            put("isInitDone", isInitDone)
            put("isConfigLoaded", isConfigLoaded)
            put("whenChecked", "OnNewAdLoad")
            put("adFormat", adFormat)
            put("presentationAdFormat", presentationAdFormat)
        }
    }
}
