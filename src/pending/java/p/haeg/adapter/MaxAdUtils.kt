/*
 * Reads data out of AppLovin MAX ads: the listener behind a MaxAdView, found by reflection, and
 * the adapter class name and credentials of a matching waterfall response. The reflective and
 * credentials helpers log errors through formatError and return null; getZoneKey names a zone from
 * ad JSON.
 */
package p.haeg.adapter

import android.os.Bundle
import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxNetworkResponseInfo
import com.applovin.mediation.ads.MaxAdView
import java.util.Locale
import org.json.JSONObject

fun getAdViewListener(adView: Any): Any? {
    return try {
        if (adView is MaxAdView) {
            // the ad view keeps its implementation in a field typed MaxAdViewImpl
            val implField = adView.javaClass.declaredFields.firstOrNull {
                TextUtils.equals(it.type.simpleName, "MaxAdViewImpl")
            }
            (getFieldValue(adView, implField) as MaxAdViewImpl?)?.let {
                // Reads adListener from the impl object, and any view that is not a MaxAdView
                // gives null.
                getFieldValue(it, findDeclaredField(it.javaClass, "adListener"))
            }
        } else null
    } catch (e: Exception) {
        e.toString().formatError()
        null
    }
}

fun getAdapterClassName(ad: MaxAd): String {
    ad.waterfall.networkResponses.forEach {
        // Takes the first response whose network name equals the ad's or whose ad loaded. It falls
        // back to the AppLovin name when that response has no class name or nothing matches.
        if (it.mediatedNetwork.name.equals(ad.networkName) || it.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED) {
            return it.mediatedNetwork.adapterClassName ?: AdSdk.APPLOVIN.getName()
        }
    }
    return ad.networkName ?: AdSdk.APPLOVIN.getName()
}

fun getCredentials(ad: MaxAd): Bundle? {
    try {
        ad.waterfall.networkResponses.forEach {
            if (it.mediatedNetwork.name.equals(ad.networkName) || it.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED) {
                return it.credentials
            }
        }
    } catch (e: Exception) {
        e.toString().formatError()
    }
    return null
}

fun getZoneKey(jsonAd: JSONObject): String {
    return jsonAd.optString("zone_id").let {
        // With no zone_id, an ad_size of BANNER and an ad_type of ADVIEW give banner_adview, and
        // missing both gives _.
        if (TextUtils.isEmpty(it)) {
            "${jsonAd.optString("ad_size", "").lowercase(Locale.getDefault())}_${
                jsonAd.optString("ad_type", "").lowercase(Locale.getDefault())
            }"
        } else it
    }
}
