/*
 * Rewarded-format wrapper. After the base registration, it checks that the ad network is
 * supported, builds a per-network adapter around the ad and forwards loaded and displayed events
 * to that adapter.
 */
package p.haeg.adapter

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class RewardedAdapter(context: Any?, eventsBridge: AdContext) :
    BaseAdWrapper(
        context = context,
        adFormat = AdFormat.REWARDED,
        eventsBridge = eventsBridge
    ) {

    override fun registerQualityCallback(
        adObject: Any,
        adView: String?,
        adNetworkSdk: AdSdk,
        placementId: String?,
        dmType: String?,
        networkName: String?,
        latestAdNetworkClass: String?,
        extras: Map<String?, Any?>?,
        adQualityListenerWrapper: AdQualityListenerWrapper
    ) {
        super.registerQualityCallback(
            adObject, adView, adNetworkSdk, placementId, dmType, networkName, latestAdNetworkClass, extras, adQualityListenerWrapper
        )
        val adSdkRegistry = AdSdkRegistry.getInstance()
        // An unsupported network is reported as not verified, with the network id, the network
        // name and the current time. The method then returns without assigning loader.
        if (!adSdkRegistry.isAdSdkSupported(adNetworkSdk)) {
            adQualityListenerWrapper.onAdNotVerified(
                adObject, AdFormat.REWARDED,
                DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, adNetworkSdk.id.toInt(), adNetworkSdk.getName(), System.currentTimeMillis()
            )
            return
        }


        // Some fields set by the constructor are overwritten right after. adObject becomes the
        // adView string, and placementId is replaced by dmType.
        val adViewInfo = AdViewInfo(AdSdk.XMEDIATOR, adObject, placementId ?: "")
        adViewInfo.adObject = adView
        // The latest network class name is used when present; otherwise the network name is used.
        adViewInfo.sdkName = latestAdNetworkClass ?: networkName
        adViewInfo.extras = extras
        adViewInfo.placementId = dmType

        // The factory selects the adapter by adNetworkSdk. The params connect it to this wrapper's
        // events bridge, event bus and listener wrapper.
        loader = AdapterFactory.createBannerAdapter(
            adNetworkSdk,
            AdWrapperParams(
                eventsBridge = eventsBridge,
                adContext = adViewInfo,
                adObject = adObject,
                eventDispatcher = eventBus,
                listenerHost = adQualityListenerWrapper,
            ))
        // A freshly created adapter is told at once that adObject has loaded.
        loader?.onAdLoaded(adObject)
    }

    override fun registerQualityListener(
        adObject: Any,
        adView: String?,
        adNetworkSdk: AdSdk,
        placementId: String?,
        dmType: String?,
        networkName: String?,
        latestAdNetworkClass: String?,
        extras: Map<String?, Any?>?,
        externalStatusListener: AdQualityListener?
    ) {
        super.registerQualityListener(
            adObject, adView, adNetworkSdk, placementId, dmType, networkName, latestAdNetworkClass, extras, externalStatusListener
        )
        // The displayed event reaches only the loader set in registerQualityCallback, if there is
        // one; otherwise only the base call runs.
        loader?.onAdDisplayed(adObject)
    }
}
