/*
 * Adapts a Vungle banner to the provider interface by holding the ad weakly and passing placement,
 * creative and market lookups to a VungleAdTracker. The tracker's placement id comes from the
 * first bundle key containing placement, ignoring case, or from placementID by default. resetAd
 * and destroy both clear the tracker's advertisement and creative id, and destroy also clears the
 * weak reference and the view info.
 */
package p.haeg.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class VungleBannerAdapter(ref: Any?, adViewInfo: AdViewInfo, config: VungleBannerConfig) : ProviderContainer() {

    val adRef = WeakReference(ref)
    val adData = adViewInfo
    /**
     * Bundle keys are scanned in the bundle's own iteration order, so with several matching keys
     * the first one seen is used. An exception during the scan keeps the default key.
     */
    val placementCache = VungleAdTracker(config, adData.sdk, run {
        var key = "placementID"
        adData.bundle?.let {
            try {
                for (bundleKey in it.keySet()) {
                    if (bundleKey.contains("placement", true)) {
                        key = bundleKey
                        break
                    }
                }
            } catch (e: Exception) {
                e.toString().formatError()
            }
        }
        adData.getBundleString(key)
    })

    override fun resetAd(ad: Any?) {
        placementCache.advertisement = null
        placementCache.creativeId = null
        placementCache.loadAdvertisement(adRef)
    }

    override fun getPlacementId(ad: Any?): String {
        // The view info's Vungle SDK value wins when it is non-empty; otherwise this falls back to
        // the tracker's getCreativeId for the current ad object.
        return (if (!TextUtils.isEmpty(adData.getSdkValue(adData.sdk, AdSdk.VUNGLE)))
            adData.getSdkValue(adData.sdk, AdSdk.VUNGLE) else placementCache.getCreativeId(adRef.get()))
    }

    override fun getCreativeId(): String? {
        // This only triggers a tracker load, and the creative id itself is never returned here.
        placementCache.loadAdvertisement(adRef)
        return null
    }

    override fun getNetworkName(): String {
        return adData.token
    }

    override fun getSdkType(): AdSdk {
        return adData.sdk
    }

    override fun destroy() {
        adRef.clear()
        placementCache.advertisement = null
        placementCache.creativeId = null
        adData.clear()
    }

    override fun getPlacement(): AdPayload {
        return placementCache
    }

    override fun attachActivity(activity: Activity) = Unit

    override fun validate() {
        placementCache.verifyAd()
    }

    override fun getSdkType3() = AdSdk.VUNGLE

    override fun getAdUnitId() = placementCache.getAdMarketId(adRef)

    override fun getCreativeIdOrNull() = placementCache.getAdId(adRef)

    override fun getAdObject() = adRef.get()

    override fun getAdContainer(): ViewGroup? {
        return if (adData.getAdObject() is ViewGroup) adData.getAdObject() as ViewGroup else null
    }

    override fun onRecycle() {
    }

    override fun createAdFormatConfig(): AdSize {
        return AdSize(AdFormat.BANNER)
    }
}
