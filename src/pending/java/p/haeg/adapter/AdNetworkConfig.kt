/*
 * Builds the settings for one ad network from a shared JSON root by picking out the entry named
 * after the network. Four optional sub-objects of that entry are each turned into a typed details
 * object with Gson, and every field starts with a default instance. The parsed values are plain
 * mutable properties, so callers read them after construction or call parseConfigs again once
 * configJson has been replaced.
 */
package p.haeg.adapter

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.google.gson.Gson
import org.json.JSONObject

open class AdNetworkConfig(jsonConfigRoot: JSONObject?, adNetworkName: String?): PlayerConfig(jsonConfigRoot) {
    val gson = Gson()

    var configJson: JSONObject = JSONObject()
    var genericConfig: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
    var jsonConfig: RefJsonConfigAdNetworksDetails = RefJsonConfigAdNetworksDetails()
    var objConfig: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
    var dynamicPollerConfig: RefDynamicPollerConfigAdNetworksDetails = RefDynamicPollerConfigAdNetworksDetails()

    init {
        // When the root is null or has no object under this name, configJson stays empty and
        // parseConfigs keeps every default.
        jsonConfigRoot?.optJSONObject(adNetworkName)?.let {
            this.configJson = it
            parseConfigs()
        }
        parseConfigs()
    }

    fun parseConfigs() {
        // Each sub-object goes through a string round trip into Gson; a missing key leaves that
        // field at its previous value rather than resetting it.
        configJson.optJSONObject("wv")?.let {
            genericConfig = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }
        configJson.optJSONObject("cid")?.let {
            jsonConfig = gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java)
        }
        // The "obj" entry uses the same details type as "wv", so both are read with one schema.
        configJson.optJSONObject("obj")?.let {
            objConfig = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }
        configJson.optJSONObject("dpc")?.let {
            dynamicPollerConfig = gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        }
    }
}
