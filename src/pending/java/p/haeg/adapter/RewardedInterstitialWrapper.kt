/*
 * Wraps an AdMob rewarded interstitial load so the SDK can attach an ad adapter and watch
 * full-screen events. The publisher is given loadCallback, which stores the loaded ad on the
 * target and picks an adapter from the response info. After that adapter's onAdLoaded task
 * finishes, it tells the publisher on the UI thread. The publisher's own FullScreenContentCallback
 * is then saved and replaced by fullScreenListener, which reports events to the adapter and
 * forwards each one to the saved callback.
 */
package p.haeg.adapter

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

internal class RewardedInterstitialWrapper(
    eventsBridge: AdContext,
    listener: AHListener?,
    ad: AHAdmobRewardedInterstitialAd?,
    private val publisherAdListener: RewardedInterstitialAdLoadCallback
) :
    AdViewAdapter<AHAdmobRewardedInterstitialAd>(
        eventsBridge, listener, ad ?: AHAdmobRewardedInterstitialAd()
    ) {
    override fun initialize() {

    }

    private var fullScreenCallback: FullScreenContentCallback? = null

    /**
     * Returns the load callback, so anything read through adObject or createResult drives the flow
     * below.
     */
    override val adObject: Any
        get() {
            return loadCallback
        }

    fun createAdInfo(ad: AHAdmobRewardedInterstitialAd): AdInfo {
        // The target must already hold a loaded ad, because the !! throws when it is null.
        val mediatedAdObject = ad.rewardedInterstitialAd
        return AdInfo(
            AdSdk.ADMOB,
            mediatedAdObject,
            mediatedAdObject!!.adUnitId
        )
    }

    private val loadCallback = object : RewardedInterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            publisherAdListener.onAdFailedToLoad(adError)
        }

        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            super.onAdLoaded(ad)
            // Any adapter from an earlier load is released before the new one is built.
            releaseAdPlayer()
            targetRef.get()?.rewardedInterstitialAd = ad
            var biddingNetworkId: String? = null
            // The first adapter response with no error and a non-empty class name supplies the
            // bidding network id; when none is found, the plain RewardedInterstitialAdapter is
            // used.
            for (data in ad.responseInfo.adapterResponses) {
                if (data.adError == null && !TextUtils.isEmpty(data.adapterClassName)) {
                    biddingNetworkId = data.adapterClassName
                    break
                }
            }
            adPlayer = if (biddingNetworkId != null) {
                val adData = createAdInfo(targetRef.get()!!)
                AdResponseHelper.applyMediationAdapterInfo(ad.responseInfo, adData)
                AdResponseHelper.extractBiddingNetworkId(ad, adData, biddingNetworkId)
                AdapterFactory.createRewardedAdapter(
                    AdSdk.ADMOB,
                    adData.hasToken(),
                    biddingNetworkId,
                    AdSessionConfig(eventsBridge, adData, ad, eventBus, listener)
                )
            } else {
                RewardedInterstitialAdapter(
                    AdSessionConfig(eventsBridge, createAdInfo(targetRef.get()!!), ad, eventBus, listener)
                )
            }

            TaskDispatcher.getInstance().submit(CallableTask {
                adPlayer?.onAdLoaded(ad)
                null
            }) {
                AdUtils.runOnUiThread {
                    publisherAdListener.onAdLoaded(ad)
                    // The publisher's callback is read before cancelTasks swaps in
                    // fullScreenListener; in the reverse order, the saved callback would be the
                    // listener itself.
                    fullScreenCallback = ad.fullScreenContentCallback
                    cancelTasks()
                }
            }
        }
    }

    private val fullScreenListener = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            adPlayer?.onAdClicked()
            fullScreenCallback?.onAdClicked()
        }

        // Closing notifies and releases the adapter before the publisher hears of it, then
        // detaches the listener and drops the ad.
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            adPlayer?.onAdClosed()
            releaseAdPlayer()
            fullScreenCallback?.onAdDismissedFullScreenContent()
            clearAdReference()

        }

        // A failed show skips the adapter and only forwards the error before clearing the ad.
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            fullScreenCallback?.onAdFailedToShowFullScreenContent(adError)
            clearAdReference()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            fullScreenCallback?.onAdImpression()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            adPlayer?.onAdDisplayed(targetRef.get()?.rewardedInterstitialAd)
            fullScreenCallback?.onAdShowedFullScreenContent()
        }

        private fun clearAdReference() {
            targetRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = null
            targetRef.get()?.rewardedInterstitialAd = null
        }
    }

    /**
     * Installs fullScreenListener on the loaded ad, if the target and its ad are still there.
     */
    override fun cancelTasks() {
        targetRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = fullScreenListener
    }

    override fun createResult(): Any = loadCallback
}
