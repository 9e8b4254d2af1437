package p.haeg.adapter

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Connects an interstitial from a mediation network to ad verification. registerQualityCallback
 * first runs the base registration, then either tells the listener the ad is not verified because
 * the network is unsupported, or builds AdInfo, creates a fullscreen adapter as loader and reports
 * the ad as loaded. registerQualityListener later reports the display to whatever loader is set.
 * So a display reaches a new loader only if callback registration ran first for a supported
 * network.
 */
class InterstitialAdapter2(
    loadedObject: Any?,
    eventsBridge: AdVerificationNotifier
) : BaseAdWrapper(loadedObject, AdFormat.INTERSTITIAL, eventsBridge) {

    override fun registerQualityCallback(
        adObject: Any,
        placementId: String?,
        adNetworkSdk: AdSdk,
        gladsAdapterVersion: String?,
        adapterClassName: String?,
        adapterSdkVersion: String?,
        adNetworkName: String?,
        extras: Map<*, *>?,
        qualityListenerWrapper: AdQualityListenerWrapper
    ) {
        super.registerQualityCallback(
            adObject,
            placementId,
            adNetworkSdk,
            gladsAdapterVersion,
            adapterClassName,
            adapterSdkVersion,
            adNetworkName,
            extras,
            qualityListenerWrapper
        )

        // For an unsupported network the listener gets the reason, the network id and name and the
        // current time, and loader is left as it was.
        if (!AdConfigManager.getInstance().isAdSdkSupported(adNetworkSdk)) {
            qualityListenerWrapper.onAdNotVerified(
                adObject,
                AdFormat.INTERSTITIAL,
                DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                adNetworkSdk.id,
                adNetworkSdk.getName(),
                System.currentTimeMillis(),
            )
            return
        }

        // AdInfo is tagged with APPODEAL whatever network is passed; adNetworkSdk chooses the
        // adapter instead. A missing adapter version becomes an empty string, and sdkName prefers
        // the network name over the adapter SDK version.
        val adInfo = AdInfo(AdSdk.APPODEAL, adObject, gladsAdapterVersion ?: "").apply {
            this.placementId = placementId
            sdkName = adNetworkName ?: adapterSdkVersion
            this.extras = extras
            this.adapterClassName = adapterClassName
        }

        loader = AdapterFactory.createFullscreenAdapter(
            adNetworkSdk,
            AdSessionConfig(
                listenerHost = eventsBridge,
                adInfo = adInfo,
                target = adObject,
                eventDispatcher = eventBus,
                adQualityListenerWrapper = qualityListenerWrapper
            )
        )
        // The load is reported right after the loader is created, so the display event that
        // registerQualityListener sends later has a loaded ad to match.
        loader?.onAdLoaded(adObject)
    }

    override fun registerQualityListener(
        adObject: Any,
        adObjectValue: String?,
        adNetworkSdk: AdSdk,
        adErrorValue: String?,
        networkAdIdValue: String?,
        adPlacementNameValue: String?,
        adTypeValue: String?,
        mediaDataValue: Map<*, *>?,
        listener: AdQualityListener,
    ) {
        super.registerQualityListener(
            adObject,
            adObjectValue,
            adNetworkSdk,
            adErrorValue,
            networkAdIdValue,
            adPlacementNameValue,
            adTypeValue,
            mediaDataValue,
            listener,
        )
        loader?.onAdDisplayed(adObject)
    }

}
