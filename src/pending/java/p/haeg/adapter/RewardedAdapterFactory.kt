package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.listeners.AHListener

/**
 * Maps a rewarded ad's SDK to an adapter type key and leaves creation to AdAdapterFactory. Only
 * GAM (key 29) and AdMob (key 12) are accepted, and each needs a non-null loadedObject; any other
 * SDK, or a missing object, throws QuietException before any adapter is made.
 */
class RewardedAdapterFactory {

    companion object FACTORY {
        @Throws(QuietException::class)
        fun createAdapter(
            adSdk: AdSdk,
            internalEventsBridge: AdVerificationNotifier,
            adUnityId: Any?,
            loadedObject: Any?,
            mibeFenListener: AHListener?
        ): AdHandle {
            val type = when (adSdk) {
                AdSdk.GAM -> {
                    // The elvis throw only checks that loadedObject is present; the block's last
                    // expression gives the key.
                    loadedObject ?: throw QuietException("GAM Rewarded Ad Integration must have 'RewardedAdLoadCallback' listener")
                    29
                }
                AdSdk.ADMOB -> {
                    loadedObject ?: throw QuietException("AdMob Rewarded Ad Integration must have 'RewardedInterstitialAdLoadCallback' listener")
                    12
                }
                else -> throw QuietException("Unexpected value: $adSdk")
            }
            return AdAdapterFactory.createAdapter(
                adTypeKey = type,
                internalEventsBridge = internalEventsBridge,
                adUnityId = adUnityId,
                loadedObject = loadedObject,
                mibeFenListener,
                null
            )
        }
    }

}
