/*
 * Checks banner ads for quality. Registering the quality callback first runs the base
 * registration. It then either reports an unsupported ad network straight to the listener, or
 * builds an ad view description, gets a network loader from the adapter factory and tells that
 * loader the ad has loaded. Registering the quality listener later passes the display on to
 * whatever loader is set; when loader is null, nothing is passed on.
 */
package p.haeg.adapter

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BannerAdVerifier(adObject: Any?, eventsBridge: AdContext) :
    BaseAdWrapper(adObject, AdFormat.BANNER, eventsBridge) {

    override fun registerQualityCallback(
        adView: Any,
        originalLoader: String?,
        adNetworkSdk: AdSdk,
        placementId: String?,
        mediationLabel: String?,
        mediationSdkName: String?,
        creativeKey: String?,
        extras: Map<*, *>?,
        qualityListener: AdQualityListenerWrapper
    ) {
        super.registerQualityCallback(
            adView,
            originalLoader,
            adNetworkSdk,
            placementId,
            mediationLabel,
            mediationSdkName,
            creativeKey,
            extras,
            qualityListener
        )
        // For an unsupported network, the listener gets the reason, the network's numeric id and
        // name, and the current time in milliseconds, and no new loader is created.
        if (!AdSdkRegistry.getInstance().isAdSdkSupported(adNetworkSdk)) {
            qualityListener.onAdNotVerified(
                adView,
                AdFormat.BANNER,
                DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                adNetworkSdk.id.toInt(),
                adNetworkSdk.name,
                System.currentTimeMillis()
            )
            return
        }
        // A null placement id becomes an empty string. The fields set below take originalLoader,
        // creativeKey (or mediationSdkName when creativeKey is null) and mediationLabel.
        val adViewInfo = AdViewInfo(AdSdk.XMEDIATOR, adView, placementId ?: "")
        adViewInfo.adObject = originalLoader
        adViewInfo.sdkName = creativeKey ?: mediationSdkName
        adViewInfo.extras = extras
        adViewInfo.placementId = mediationLabel

        // The new loader replaces any earlier one. If the factory returns null, the safe call
        // below skips the load notice.
        loader = AdapterFactory.createAdapter(
            adNetworkSdk, AdSessionConfig(
                listenerHost, adViewInfo, adView,
                eventDispatcher, null, qualityListener
            )
        )
        loader?.onAdLoaded(adView)
    }

    override fun registerQualityListener(
        adView: Any,
        originalLoader: String?,
        adNetworkSdk: AdSdk,
        placementId: String?,
        mediationLabel: String?,
        mediationSdkName: String?,
        creativeKey: String?,
        extras: Map<*, *>?,
        qualityListener: AdQualityListener
    ) {
        super.registerQualityListener(
            adView,
            originalLoader,
            adNetworkSdk,
            placementId,
            mediationLabel,
            mediationSdkName,
            creativeKey,
            extras,
            qualityListener
        )
        loader?.onAdDisplayed(adView)
    }
}
