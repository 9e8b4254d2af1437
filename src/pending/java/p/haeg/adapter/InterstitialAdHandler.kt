/*
 * Interstitial wrapper that, when a quality callback is registered, builds a fullscreen adapter
 * for the ad's network and signals load at once. Registering a quality listener later signals
 * display to that adapter. Display reaches an adapter only if registerQualityCallback ran first
 * and created one, since loader is otherwise null.
 */
package p.haeg.adapter

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class InterstitialAdHandler(
    origin: Any?,
    eventsBridge: AdVerificationNotifier
) : BaseAdWrapper(
    origin,
    AdFormat.INTERSTITIAL,
    eventsBridge,
) {

    override fun registerQualityCallback(
        ad: Any,
        adObjectId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        placementId: String?,
        fallbackWaterfallSdkName: String?,
        sdkName: String?,
        extras: Map<*, *>?,
        qualityListener: AdQualityListenerWrapper
    ) {
        super.registerQualityCallback(ad, adObjectId, adNetworkSdk, adUnitId, placementId, fallbackWaterfallSdkName, sdkName, extras, qualityListener)
        // For an unsupported network the listener gets AD_NETWORK_NOT_SUPPORTED with the network's
        // id, name and current time. No loader is created, so later display calls do nothing.
        if (!AdSdkRegistry.getInstance().isAdSdkSupported(adNetworkSdk)) {
            qualityListener.onAdNotVerified(
                ad,
                AdFormat.INTERSTITIAL,
                DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                adNetworkSdk.id,
                adNetworkSdk.name,
                System.currentTimeMillis()
            )
            return
        }
        // The mediation SDK is fixed to XMEDIATOR, and a null unit id becomes an empty string.
        val adInfo = AdInfo(
            AdSdk.XMEDIATOR,
            ad,
            adUnitId ?: "",
        ).apply {
            this.adObject = adObjectId
            // The explicit SDK name wins; the fallback waterfall name is used only when it is
            // null.
            this.sdkName = sdkName ?: fallbackWaterfallSdkName
            this.extras = extras
            this.placementId = placementId
        }
        val adWrapperParams = AdWrapperParams(
            eventsBridge,
            adInfo,
            ad,
            eventBus,
            listener = qualityListener
        )
        // The resolver picks the adapter from adNetworkSdk, and the result may be null.
        loader = AdSdkResolver.createFullscreenAdapter(
            adNetworkSdk,
            adWrapperParams
        )
        loader?.onAdLoaded(ad)
    }

    override fun registerQualityListener(
        ad: Any,
        adObjectId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        placementId: String?,
        fallbackWaterfallSdkName: String?,
        sdkName: String?,
        extras: Map<*, *>?,
        qualityListener: AdQualityListener
    ) {
        super.registerQualityListener(ad, adObjectId, adNetworkSdk, adUnitId, placementId, fallbackWaterfallSdkName, sdkName, extras, qualityListener)
        // Skipped when no loader was created.
        loader?.onAdDisplayed(ad)

    }
}
