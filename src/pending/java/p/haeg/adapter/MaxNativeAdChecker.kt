/*
 * Checks a MAX native ad by wrapping it as a NATIVE-format BaseAd. Binding builds an AdInfo from
 * the ad and asks AdapterFactory for a native adapter, whose parts are stored on this object.
 * Request data is then built from the ad unit id and the adapter's data, so binding must succeed
 * first.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener
import com.applovin.mediation.MaxAd
import org.json.JSONObject

internal class MaxNativeAdChecker(
    nativeAdToCheck: MaxAd,
    eventsBridge: AdVerificationNotifier,
    listener: AHListener?
) : BaseAd<MaxAd, Any>(
    nativeAdToCheck,
    AdFormat.NATIVE,
    eventsBridge,
    listener,
    null
) {
    override fun onBind(params: Any) {
        checkMaxAd(params as MaxAd)
    }

    override fun createAdData(params: Any, adRequestCreationParams: JSONObject?): AdRequestParams {
        return createResult(params as MaxAd)
    }

    fun createResult(nativeAd: MaxAd): AdRequestParams {
        // adapter!! throws if checkMaxAd has not stored an adapter, for example when the factory
        // returned null.
        return AdRequestParams(nativeAd.adUnitId, adapter!!.getAdData())
    }

    fun checkMaxAd(nativeAd: MaxAd) {
        val adInfo = AdInfo(
            adSdk = AdSdk.MAX,
            networkAd = nativeAd,
            placement = nativeAd.adUnitId
        ).apply {
            this.sdkName = nativeAd.creativeId
            this.placementId = nativeAd.adUnitId
            this.bundle = MaxAdUtils.getCredentials(nativeAd)
        }
        val adapter = AdapterFactory.createNativeAdapter(
            adSdk = AdSdk.MAX,
            hasToken = adInfo.hasToken(),
            className = MaxAdUtils.getAdapterClassName(nativeAd),
            adInfo = adInfo,
            adObject = nativeAd
        ) ?: return
        this.dataParser = adapter.serializer
        this.adapter = adapter.dataParser
    }

    /**
     * No ad object is exposed, so this always returns null.
     */
    override fun getAdObject(): Any? {
        return null
    }
}
