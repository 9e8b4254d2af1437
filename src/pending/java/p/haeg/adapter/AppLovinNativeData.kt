/*
 * Finds the raw JSON of an AppLovin native ad by reflection and exposes it as the payload. fetchAd
 * uses the network config to locate a JSON object inside the referenced object. Only when that
 * object's zone key matches this placement does it record the event id, the first ad's id and that
 * ad's JSON.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.sdk.AppLovinSdk
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

internal class AppLovinNativeData(
    val adConfig: AdNetworkConfig4?,
    val sdk: AdSdk?,
    private val adFormat: AdFormat,
    private val placementId: String?
) : AdPayload<Any?> {
    var jsonData: JSONObject? = null
    var adId: String? = null
    var eventId: String? = null
    override val payload: Any?
        get() = jsonData

    fun fetchAd(reference: WeakReference<Any?>) {
        // Once an ad's JSON is stored, later calls return without searching again.
        if (jsonData != null) return
        if (AdUtils.classExists("com.applovin.sdk.AppLovinSdk")) {
            // When handed the SDK object itself, a nested AppLovinSdk instance is searched for,
            // with the given object used if none is found.
            val `object` = if (reference.get() is AppLovinSdk) {
                ObjectSearch2.find(
                    AdPlacement.APPLOVIN_NATIVE_OBJECT,
                    AppLovinSdk::class.java,
                    reference.get(),
                    9
                ) ?: reference.get()
            } else reference.get()
            val adDataJson =
                adConfig?.let {
                    ReflectionJsonFinder.findJsonObject(
                        AdPlacement.APPLOVIN_NATIVE_JSON,
                        `object`,
                        it.rawDetails.me,
                        it.rawDetails.keys,
                        it.rawDetails.getActualMd(sdk, adFormat)
                    )
                }
            try {
                // Case-insensitive comparison, so a response for another placement is ignored.
                if (adDataJson != null && MaxAdUtils.getZoneKey(adDataJson)
                        .equals(placementId, true)
                ) {
                    val adsArray = adDataJson.getJSONArray("ads")
                    // Set even when the ads array is empty: with "ads": [] the event id is stored
                    // while adId and jsonData stay null, so a later call searches again.
                    eventId = adDataJson.optString("event_id")
                    if (adsArray.length() > 0) {
                        val adObject = adsArray.getJSONObject(0)
                        adId = adObject.optString("ad_id")
                        jsonData = adObject
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }
}
