/*
 * Adapts an AppLovin MAX native ad to the mediated-ad interface. The ad object is held only
 * weakly, and size, ad unit and media view are read from it only while it is still a live MaxAd.
 * Ad and event ids come from an AppLovinNativeData that stays empty until setAdView passes it an
 * object to search. destroy drops the reference and the payload, after which the id getters return
 * an empty string or null.
 */
package p.haeg.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.mediation.MaxAd
import java.lang.ref.WeakReference

internal class AppLovinNativeAd(adView: Any, private val mediatorExtraData: AdInfo) : BaseMediatedAd() {

    private var adObjectWpr: WeakReference<Any?>? = WeakReference(adView)
    private var adData: AppLovinNativeData? = AppLovinNativeData(
        AdConfigManager.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.NATIVE) as AdNetworkConfig4?,
        mediatorExtraData.mediatorSdk,
        AdFormat.NATIVE,
        mediatorExtraData.getBundleString("placement_id"),
    )

    override fun attachActivity(activity: Activity?) = Unit

    override fun getMediaView(): View? = getMaxAd()?.nativeAd?.mediaView

    override fun getCallbacks(): AdViewType = AdViewType.NATIVE_AD

    override fun setAdView(adView: Any?) {
        // Each call wraps the given object in a new weak reference for one extraction pass; the
        // data object ignores it once its JSON is set.
        adData?.fetchAd(WeakReference(adView))
    }

    override fun getSdk(): AdSdk = AdSdk.APPLOVIN

    override fun destroy() {
        adObjectWpr?.clear()
        adObjectWpr = null
        // Clears the shared mediator data as well, so later getNetworkName and getSdkType calls
        // read its cleared state.
        mediatorExtraData.clear()
        adData?.apply {
            adId = null
            eventId = null
            jsonData = null
        }
        adData = null
    }

    override fun getCreativeId(): String? = null

    override fun getAdUnitId(): String = getMaxAd()?.adUnitId ?: ""

    override fun getAdId(adObject: Any?): String = adData?.adId ?: ""

    override fun getNetworkName(): String? = mediatorExtraData.token

    /**
     * Falls back to the default native size when the reference is cleared, is not a MaxAd, or has
     * no size.
     */
    override fun getAdSize(): AdSize = getMaxAd()?.size?.let {
        AdSize(it.height, it.width)
    } ?: AdSize(AdFormat.NATIVE)

    override fun getAdData(): AdPayload<Any?>? = adData

    override fun getSdkType(): AdSdk = mediatorExtraData.mediatorSdk

    override fun getContainer(): ViewGroup? = null

    override fun getAdTag(): String? = null

    override fun onHidden() = Unit

    /**
     * Returns null when the weak reference is gone or holds anything other than a MaxAd.
     */
    private fun getMaxAd(): MaxAd? = adObjectWpr?.get()?.takeIf { it is MaxAd } as? MaxAd

    override fun getEventId(): String? = adData?.eventId

    override fun onPause() = Unit
}
