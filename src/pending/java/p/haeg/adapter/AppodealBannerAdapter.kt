/*
 * Adapts Appodeal banner ads for quality checks. registerQualityCallback either reports the ad as
 * not verified when AdSdkRegistry does not support the serving network, or builds an AdViewInfo
 * and a network-specific loader through AdSdkResolver and reports the load to it at once.
 * registerQualityListener then reports a display to that loader. Both call the base class version
 * first.
 */
package p.haeg.adapter

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AppodealBannerAdapter(adObject: Any?, eventsBridge: AdContext) :
    BaseAdWrapper(adObject, AdFormat.BANNER, eventsBridge) {

    override fun registerQualityCallback(
        adObject: Any,
        adObjectName: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        placementId: String?,
        sdkNameFromListener: String?,
        sdkNameFromObject: String?,
        methodParams: Map<Int, Any?>?,
        qualityCallback: AdQualityListenerWrapper
    ) {
        super.registerQualityCallback(
            adObject,
            adObjectName,
            adNetworkSdk,
            adUnitId,
            placementId,
            sdkNameFromListener,
            sdkNameFromObject,
            methodParams,
            qualityCallback
        )

        // An unsupported network gets a not-verified report with its id, its name and the current
        // time in milliseconds, and no loader is built.
        if(!AdSdkRegistry.getInstance().isAdSdkSupported(adNetworkSdk)) {
            qualityCallback.onAdNotVerified(
                adObject,
                AdFormat.BANNER,
                DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                adNetworkSdk.id,
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            return
        }
        // Tagged as Appodeal, while the loader below is built for the network that served the ad;
        // a missing ad unit id is passed as an empty string.
        val adViewInfo = AdViewInfo(AdSdk.APPODEAL, adObject, adUnitId ?: "")
        // The adObject field is then set to the object's name, and an SDK name read from the
        // object takes precedence over the one from the listener.
        adViewInfo.adObject = adObjectName
        adViewInfo.sdkName = sdkNameFromObject ?: sdkNameFromListener
        adViewInfo.extras = methodParams
        adViewInfo.placementId = placementId

        loader = AdSdkResolver.createAdapter(
            adNetworkSdk, AdWrapperParams(
                eventFacade = eventsBridge,
                adViewInfo = adViewInfo,
                adObject = adObject,
                scopeHolder = eventBus,
                qualityListenerWrapper = qualityCallback
            )
        )
        // The loader hears of the load right away; if createAdapter returned null, nothing is
        // reported.
        loader?.onAdLoaded(adObject)
    }

    override fun registerQualityListener(
        adObject: Any,
        adObjectName: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        placementId: String?,
        sdkNameFromListener: String?,
        sdkNameFromObject: String?,
        methodParams: Map<Int, Any?>?,
        qualityListener: AdQualityListener
    ) {
        super.registerQualityListener(
            adObject,
            adObjectName,
            adNetworkSdk,
            adUnitId,
            placementId,
            sdkNameFromListener,
            sdkNameFromObject,
            methodParams,
            qualityListener
        )
        // When loader is null nothing is reported; registerQualityCallback is the shown method
        // that assigns it, and it skips that for unsupported networks.
        loader?.onAdDisplayed(adObject)
    }
}
