/*
 * Sits between a Google Ad Manager rewarded interstitial load and the publisher. The load callback
 * handed out by getAdObject and createResult stores the loaded ad on the target and builds an ad
 * session for it. That session is a mediated adapter when a responding adapter class name exists,
 * and a plain GAM session otherwise. The session handles the load first, and the publisher is told
 * afterwards. Then the publisher's full screen callback is saved and replaced by
 * fullScreenCallback, which notifies the session before relaying each event.
 */
package p.haeg.adapter

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.mediators.gam.rewardedinterstitial.AHGAMRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

internal class GamRewardedInterstitialAdapter(
    eventsBridge: AdContext,
    listener: AHListener?,
    ad: AHGAMRewardedInterstitialAd?,
    private val publisherAdListener: RewardedInterstitialAdLoadCallback,
) : AdViewAdapter<AHGAMRewardedInterstitialAd>(eventsBridge, listener, ad ?: AHGAMRewardedInterstitialAd()) {

    /**
     * This stays null until the completion step of onAdLoaded, so relays made before then are
     * skipped.
     */
    private var userFullScreenCallback: FullScreenContentCallback? = null

    private fun createAdWrapper(ad: AHGAMRewardedInterstitialAd): AdViewInfo {
        val rewardedInterstitialAd = ad.rewardedInterstitialAd

        return AdViewInfo(
            AdSdk.GAM,
            rewardedInterstitialAd!!,
            rewardedInterstitialAd.adUnitId
        )
    }

    private val loadCallback = object : RewardedInterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // A failure is passed straight to the publisher, and no session is built.
            super.onAdFailedToLoad(loadAdError)
            publisherAdListener.onAdFailedToLoad(loadAdError)
        }

        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            super.onAdLoaded(ad)
            // This runs before adPlayer is reassigned below.
            releaseAdPlayer()

            // The ad is stored on the target so createAdWrapper and the full screen callbacks can
            // reach it. Nothing is stored if the target reference is empty.
            targetRef.get()?.rewardedInterstitialAd = ad

            // First adapter that answered without an error and has a class name
            val mediationAdapterClassName = ad.responseInfo.adapterResponses.firstOrNull { info ->
                info.adError == null && !TextUtils.isEmpty(info.adapterClassName)
            }?.adapterClassName

            val loadedAdPlayer: AdSession =
                if (mediationAdapterClassName != null) {
                    val wrapper = createAdWrapper(targetRef.get()!!)
                    // Mediation details and the bidding network id are written into the wrapper
                    // before its hasToken is read for the adapter lookup.
                    ad.responseInfo.applyMediationInfo(wrapper)
                    ad.extractBiddingNetworkId(wrapper, mediationAdapterClassName)
                    AdSdkResolver.createRewardedAdapter(
                        sdk = AdSdk.GAM,
                        hasToken = wrapper.hasToken(),
                        mediatedNetwork = mediationAdapterClassName,
                        params = AdWrapperParams(eventsBridge, wrapper, ad, eventBus, listener)
                    )
                } else {
                    val wrapper = createAdWrapper(targetRef.get()!!)
                    GamRewardedInterstitialAd(AdWrapperParams(eventsBridge, wrapper, ad, eventBus, listener))
                }

            adPlayer = loadedAdPlayer

            // The session's load handling runs through the dispatcher. The publisher is told only
            // in the completion step, so it hears of the ad after the session has handled it.
            TaskDispatcher.getInstance().execute(SupplierRunnable {
                adPlayer?.onAdLoaded(ad)
                null
            }) { result ->
                AdUtils.runOnUiThread {
                    publisherAdListener.onAdLoaded(ad)
                    // The publisher's callback must be read before cancelTasks swaps in
                    // fullScreenCallback. Otherwise this field would point back at
                    // fullScreenCallback and every relay would call itself.
                    userFullScreenCallback = ad.fullScreenContentCallback

                    cancelTasks()
                }
            }
        }
    }

    private val fullScreenCallback: FullScreenContentCallback = object : FullScreenContentCallback() {

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // The session is notified before the publisher's callback runs.
            adPlayer?.onAdDisplayed(targetRef.get()?.rewardedInterstitialAd)

            userFullScreenCallback?.onAdShowedFullScreenContent()
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // The session is released on dismissal, before the publisher hears of it.
            releaseAdPlayer()
            userFullScreenCallback?.onAdDismissedFullScreenContent()

            clearContentCallback()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            userFullScreenCallback?.onAdFailedToShowFullScreenContent(adError)

            clearContentCallback()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            userFullScreenCallback?.onAdImpression()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            userFullScreenCallback?.onAdClicked()
        }

        private fun clearContentCallback() {
            // The callback is unset and the ad dropped, so the target no longer holds an ad that
            // was dismissed or failed to show.
            targetRef.get()?.rewardedInterstitialAd?.setFullScreenContentCallback(null)
            targetRef.get()?.rewardedInterstitialAd = null
        }
    }

    override fun initialize() {}

    /**
     * Both this and createResult hand out loadCallback, so a load made with it enters this
     * adapter's flow.
     */
    override fun getAdObject(): Any {
        return loadCallback
    }

    override fun createResult(): Any {
        return loadCallback
    }

    // Routes the loaded ad's full screen events through this adapter
    override fun cancelTasks() {
        // This does nothing when the target or its ad is gone.
        targetRef.get()
            ?.rewardedInterstitialAd
            ?.setFullScreenContentCallback(fullScreenCallback)
    }

}
