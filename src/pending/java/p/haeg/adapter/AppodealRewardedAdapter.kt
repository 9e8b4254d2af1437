/*
 * Rewarded-ad wrapper for the APPODEAL integration. When a quality callback is registered, it
 * checks the network SDK against AdSdkRegistry, creates a network-specific rewarded adapter and
 * reports the ad as loaded. A later listener registration reports the ad as displayed through that
 * same loader.
 */
package p.haeg.adapter

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class AppodealRewardedAdapter(adRef: Any?, eventsBridge: EventsBridge) :
    BaseAdWrapper(adRef, AdFormat.REWARDED, eventsBridge) {

    override fun registerQualityCallback(
        adObject: Any,
        adObjectId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        placementId: String?,
        providedNetworkName: String?,
        detectedNetworkName: String?,
        extras: Map<String?, Any?>?,
        callback: AdQualityListenerWrapper
    ) {
        super.registerQualityCallback(
            adObject,
            adObjectId,
            adNetworkSdk,
            adUnitId,
            placementId,
            providedNetworkName,
            detectedNetworkName,
            extras,
            callback
        )
        // An unsupported network is reported as not verified, with the network id, name and
        // current time, and no loader is created.
        if (AdSdkRegistry.getInstance().isAdSdkSupported(adNetworkSdk).not()) {
            callback.onAdNotVerified(
                adObject,
                AdFormat.REWARDED,
                DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                adNetworkSdk.id.toInt(),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            return
        }

        val provider = adUnitId ?: ""
        // The AdInfo is tagged APPODEAL, with the ad unit id (or an empty string) as its provider;
        // the detected network name takes precedence over the provided one.
        val adInfo = AdInfo(AdSdk.APPODEAL, adObject, provider).apply {
            providedAdObject = adObjectId
            this.providedNetworkName = detectedNetworkName ?: providedNetworkName
            this.extras = extras
            this.placementId = placementId
        }
        loader = AdSdkResolver.createRewardedAdapter(
            adNetworkSdk,
            AdWrapperParams(
                this.context,
                adInfo,
                adObject,
                eventBus,
                qualityListener = callback
            )
        )
        // The loaded event is sent right after the loader is created, using the same ad object.
        loader?.onAdLoaded(adObject)
    }

    override fun registerQualityListener(
        adObject: Any,
        adObjectId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        placementId: String?,
        providedNetworkName: String?,
        detectedNetworkName: String?,
        extras: Map<String?, Any?>?,
        listener: AdQualityListener
    ) {
        super.registerQualityListener(
            adObject,
            adObjectId,
            adNetworkSdk,
            adUnitId,
            placementId,
            providedNetworkName,
            detectedNetworkName,
            extras,
            listener
        )
        // Depends on registerQualityCallback having set loader; when loader is null, the display
        // event is dropped.
        loader?.onAdDisplayed(adObject)
    }

}
