package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.util.Objects

/**
 * Presents a loaded Vungle rewarded ad through the view and callback interfaces. The loaded object
 * is kept in viewRef, and creative id, ad unit, request id, video check and payload all come from
 * a VungleAdWrapper. That wrapper is built during construction from a placement id found in
 * adInfo's bundle. Lookups that need an Activity use getActivity at call time.
 */
class VungleRewardedAdapter2(
    loadedAd: Any?,
    val adInfo: AdInfo,
    adResponse: RewardedAdResponse
) : BaseAdView2(), AdCallbackProvider {

    init {
        viewRef = WeakReference(loadedAd)
    }

    val placementHelper: VungleAdWrapper

    init {
        // "placementID" is the default key. The first bundle key that contains "placement",
        // ignoring case, replaces it: for keys "adPlacementId" and "appId" the first is used. If
        // several keys match, the first one the key set yields wins.
        var placementName = "placementID"

        adInfo.bundle?.let {
            try {
                for (key in it.keySet()) {
                    if (key.contains("placement", true)) {
                        placementName = key
                        break
                    }
                }
            } catch (e: Exception) {
                // A failure while scanning the keys keeps whatever name was chosen so far.
                e.toString()
                SdkLogger.logger
            }
        }

        val placementID = adInfo.getBundleString(placementName)
        placementHelper = VungleAdWrapper(adResponse, placementID)
    }

    override fun loadAdvertisement(view: Any?) {
        // Without an Activity nothing is loaded.
        getActivity() ?: return
        placementHelper.loadAdvertisement(WeakReference(getActivity()))
    }

    override fun getCreativeId(advertisementObject: Any?): String? {
        return placementHelper.getCreativeId(getActivity())
    }

    override fun getAdType(): CreativeType {
        return if (placementHelper.hasVideoUrl()) CreativeType.VIDEO else CreativeType.UNKNOWN
    }

    override fun getAdUnitId(): String? {
        // The wrapper's market id wins; adInfo.adUnitId is used only when that id is null.
        return placementHelper.getAdMarketId(getActivity()) ?: adInfo.adUnitId
    }

    override fun getToken(): String? {
        return adInfo.token
    }

    override fun getAdNetworkSdk(): AdSdk {
        return adInfo.sdk
    }

    override fun getPayloadSource(): AdPayload {
        return placementHelper
    }

    /**
     * Runs the base destroy first, then drops the wrapper's advertisement and clears adInfo, so
     * getters that read adInfo afterwards see the cleared state.
     */
    override fun destroy() {
        super.destroy()
        placementHelper.advertisement = null
        adInfo.clear()
    }

    override fun prepare() {
        Objects.requireNonNull(placementHelper)
    }

    override fun getCreativeType(): NativeCreativeType {
        return NativeCreativeType.REWARDED_AD_JSON
    }

    override fun getSdk(): AdSdk {
        return AdSdk.VUNGLE
    }

    override fun getMarkup(): String? {
        return null
    }

    override fun getRequestId(): String? {
        return placementHelper.getAdId(getActivity())
    }

    override fun getNetworkName(): String? {
        return null
    }

    override fun getAdSize(): AdSize2 {
        return AdSize2(AdFormat.REWARDED)
    }

}
