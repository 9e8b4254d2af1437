/*
 * Turns an AppLovin MaxAd into a JSONObject of its native creative fields, network and placement
 * details, revenue data and size; input that is not a MaxAd yields an empty object. A second path
 * returns a JSONObject already held in a ValueHolder, or null.
 */
package p.haeg.adapter

import com.applovin.mediation.MaxAd
import org.json.JSONObject

class MaxAdJsonConverter : JsonConverter {

    override fun toJson(nativeAd: Any): JSONObject {
        val jsonObject = JSONObject()

        (nativeAd as? MaxAd)?.let { maxAd ->
            // nativeAd payload
            maxAd.nativeAd?.let { nAd ->
                jsonObject.apply {
                    // Only the icon's URI is stored, not the image itself.
                    nAd.icon?.let { put("icon", it.uri) }

                    nAd.advertiser?.let { put("advertiser", it) }
                    nAd.body?.let { put("body", it) }
                    // Stored under the key callToActionText, not the property name.
                    nAd.callToAction?.let { put("callToActionText", it) }

                    put("mediaContentAspectRatio", nAd.mediaContentAspectRatio)
                    nAd.title?.let { put("title", it) }

                }
            }

            // basic fields
            maxAd.dspName?.let { jsonObject.put("dspName", it) }
            maxAd.dspId?.let { jsonObject.put("dspId", it) }
            maxAd.networkName?.let { jsonObject.put("networkName", it) }
            maxAd.networkPlacement?.let { jsonObject.put("networkPlacement", it) }
            maxAd.placement?.let { jsonObject.put("placement", it) }
            jsonObject.put("revenue", maxAd.revenue)
            jsonObject.put("revenuePrecision", maxAd.revenuePrecision)
            jsonObject.put("adReviewCreativeId", maxAd.adReviewCreativeId)

            // size
            jsonObject.put("size", "${maxAd.size.width}x${maxAd.size.height}")
        }

        return jsonObject
    }

    /**
     * Returns the holder's value only when it is a JSONObject; nativeAd is ignored.
     */
    override fun jsonFromHolder(nativeAd: Any, holder: ValueHolder<*>?): JSONObject? =
        if (holder != null && holder.value() is JSONObject) holder.value() as JSONObject else null
}
