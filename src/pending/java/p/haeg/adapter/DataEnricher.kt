/*
 * Copies collected tag data into a payload, but only for the requested keys that have a value in
 * the map.
 */
package p.haeg.adapter

import java.util.concurrent.ConcurrentMap
import org.json.JSONObject

object DataEnricher {
    @JvmStatic
    fun enrich(param: ConfigPayload, dataEnricherKeys: List<AdTagKind>, enrichedDataMap: ConcurrentMap<AdTagKind, Any>) {
        dataEnricherKeys.forEach { key ->
            val value = enrichedDataMap[key]

            // Values must have the expected type (String or JSONObject) or the cast throws; other
            // tag kinds are ignored.
            when (key) {
                AdTagKind.USER_DATA -> value?.let { param.userData = it as String }
                AdTagKind.VIEW_DATA -> value?.let { param.viewData = it as String }
                AdTagKind.AD_OBJECT_DATA -> value?.let { param.adObjectData = it as JSONObject }
                else -> {}
            }
        }
    }
}
