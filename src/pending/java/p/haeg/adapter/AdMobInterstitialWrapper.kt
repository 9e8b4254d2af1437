/*
 * Sits between an AdMob interstitial load and the app's own callbacks. createResult hands out
 * AdMobLoadCallback, which stores the loaded ad in the target and works out which mediated network
 * served it. It then builds a fullscreen adapter (adPlayer) for that network and reports the load
 * to it before passing the ad on to loadCallback. Once the app has been told, the ad's current
 * full-screen callback is saved in fullScreenCallback and AdMobFullScreenListener is installed in
 * its place. start puts the saved callback back, clears mediatedAd and drops loadCallback.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative

class AdMobInterstitialWrapper(
    ctx: AdContext,
    listener: AHListener,
    adMobInstance: AHAdMobInterstitialAd,
    callback: InterstitialAdLoadCallback?
) :
    AdViewAdapter<AHAdMobInterstitialAd>(ctx, listener, adMobInstance) {

    private val adLoadListener = AdMobLoadCallback()
    private val fullScreenListener = AdMobFullScreenListener()

    /**
     * The caller's load callback; start sets it to null, so later results from AdMobLoadCallback
     * reach no caller.
     */
    private var loadCallback: InterstitialAdLoadCallback? = null
    /**
     * The app's own full-screen callback, read from the ad after the load has been reported; start
     * reinstalls it and AdMobFullScreenListener forwards events to it.
     */
    private var fullScreenCallback: FullScreenContentCallback? = null
    /**
     * Object passed to adPlayer: the network's own ad object when resolveAdObject finds one,
     * otherwise the AdMob ad; start sets it back to null.
     */
    private var mediatedAd: Any? = null

    init {
        loadCallback = callback
        setupCallbacks()
    }

    override fun start() {
        // Reinstalls the app's saved callback in place of AdMobFullScreenListener, so full-screen
        // events go straight to the app again.
        if (targetRef.get()?.adMobInterstitialAd != null) {
            targetRef.get()?.adMobInterstitialAd?.setFullScreenContentCallback(
                fullScreenCallback
            )
        }

        mediatedAd = null
        super.start()
        loadCallback = null
    }

    override fun cancelTasks() {
        // The shown load path calls this only after fullScreenCallback has been read, so the
        // wrapper's own listener is not what gets saved as the app's callback.
        if (targetRef.get()?.adMobInterstitialAd != null) {
            targetRef.get()?.adMobInterstitialAd?.setFullScreenContentCallback(
                fullScreenListener
            )
        }
    }

    /**
     * Load results therefore pass through AdMobLoadCallback before they reach loadCallback.
     */
    override fun createResult(): InterstitialAdLoadCallback {
        return adLoadListener
    }

    override fun initialize() {

    }

    /**
     * When AdMob serves a Mintegral or AppLovin ad, extracts that network's ad object.
     * For every other network the given ad object is returned as is.
     */
    fun resolveAdObject(sdk: AdSdk, adObject: Any?): Any? {
        return when (sdk) {
            AdSdk.MINTEGRAL -> {
                if (AdUtils.isClassAvailable("com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative")) {
                    // A null result from the lookup also falls back to adObject, so this returns
                    // null only when adObject itself is null.
                    findClassByRuntimeArgsAndInvokeConstructor(
                        AdPlacement.MINTEGRAL_ADMOB_INTERSTITIAL_OBJECT,
                        MBridgeCustomAdapterInterstitialVideoNative::class.java,
                        adObject,
                        scanNestedFields = 6
                    ) ?: adObject
                } else {
                    adObject
                }
            }
            AdSdk.APPLOVIN -> {
                if (AdUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk")) {
                    findClassByRuntimeArgsAndInvokeConstructor(
                        AdPlacement.APPLOVIN_INTERSTITIAL_OBJECT,
                        AppLovinSdk::class.java,
                        adObject,
                        scanNestedFields = 10
                    ) ?: adObject
                } else {
                    adObject
                }
            }
            else -> {
                adObject
            }
        }
    }

    /**
     * Clicks, displays and dismissals go to adPlayer before the app's saved fullScreenCallback;
     * impressions and show failures go only to the saved callback.
     */
    inner class AdMobFullScreenListener : FullScreenContentCallback() {

        override fun onAdClicked() {
            super.onAdClicked()

            adPlayer?.onAdClicked()
            fullScreenCallback?.onAdClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()

            adPlayer?.onAdClosed()
            // The player is released before the app hears of the dismissal; the callback is then
            // detached and the target's ad cleared, leaving the target with no ad.
            releaseAdPlayer()
            fullScreenCallback?.onAdDismissedFullScreenContent()

            if (targetRef.get()?.adMobInterstitialAd != null) {
                targetRef.get()?.adMobInterstitialAd?.setFullScreenContentCallback(null)
            }
            targetRef.get()?.setInterstitialAd(null)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            fullScreenCallback?.onAdFailedToShowFullScreenContent(adError)

            if (targetRef.get()?.adMobInterstitialAd != null) {
                targetRef.get()?.adMobInterstitialAd?.setFullScreenContentCallback(null)
            }
            // A failed show clears the target the same way as a dismissal, but adPlayer is neither
            // told nor released.
            targetRef.get()?.setInterstitialAd(null)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            fullScreenCallback?.onAdImpression()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // After start, mediatedAd is null, so even with a live adPlayer the target's AdMob ad
            // is what onAdDisplayed receives.
            if (adPlayer != null && mediatedAd != null) {
                adPlayer?.onAdDisplayed(mediatedAd)
            } else {
                if (targetRef.get()?.adMobInterstitialAd != null) {
                    adPlayer?.onAdDisplayed(targetRef.get()?.adMobInterstitialAd)
                }
            }
            fullScreenCallback?.onAdShowedFullScreenContent()
        }
    }

    inner class AdMobLoadCallback : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            loadCallback?.onAdFailedToLoad(adError)
        }

        override fun onAdLoaded(ad: InterstitialAd?) {
            super.onAdLoaded(ad)
            // With no target there is nowhere to store the ad, so the load is forwarded to the
            // caller with no player built.
            if (targetRef.get() == null) {
                releaseAdPlayer()
                notifyLoaded(ad)
            } else {
                // Any player from an earlier load is released before a new one can be built.
                releaseAdPlayer()

                targetRef.get()?.setInterstitialAd(ad)

                // The mediation adapter class name identifies the network that filled the ad;
                // AdSdkResolver maps it to an AdSdk below.
                val networkName = if (ad != null) ad.responseInfo.mediationAdapterClassName
                    else AdSdk.ADMOB.getName()
                val adViewInfo =
                    AdViewInfo(AdSdk.ADMOB, targetRef.get()?.adMobInterstitialAd!!, targetRef.get()?.adMobInterstitialAd?.adUnitId)

                ad!!.responseInfo.applyMediationAdapterInfo(adViewInfo)
                ad.extractBiddingNetworkId(adViewInfo, networkName)

                val sdk = AdSdkResolver.resolveSdk(
                    adSdk = AdSdk.ADMOB,
                    isShouldBeParent = false,
                    loadedNetworkName = networkName,
                    wrapper = AdFormat.INTERSTITIAL
                )

                // No matching SDK: the caller is told at once and cancelTasks is not called, so
                // full-screen events keep going straight to the app.
                if (sdk == null) {
                    notifyLoaded(ad)
                }else {
                    // resolveAdObject reads the ad just stored in the target, so mediatedAd is the
                    // network's object or, failing that, that same AdMob ad.
                    mediatedAd = resolveAdObject(
                        sdk,
                        targetRef.get()?.adMobInterstitialAd
                    )

                    adPlayer = AdSdkResolver.createFullscreenAdapter(
                        adSdk = sdk,
                        params = AdWrapperParams(
                            eventFacade = params,
                            adViewInfo = adViewInfo,
                            adObject = mediatedAd,
                            scopeHolder = scopeHolder,
                            listener,
                        )
                    )

                    // The player hears of the load through the dispatcher, and only in its result
                    // callback is the caller notified, on the UI thread.
                    TaskDispatcher.getInstance().dispatchEventWithCallback(
                        eventInfoHolder = SafeCallable(object : SafeCallable.Task2 {
                            override fun run() {
                                adPlayer?.onAdLoaded(mediatedAd)
                            }
                        }),
                        callback = object : ResultCallback<Any?> {
                            override fun onResult(result: Any?) {
                                AdUtils.runOnUiThread {
                                    notifyLoaded(ad)
                                    // Read after notifyLoaded, so a callback the app sets inside
                                    // its onAdLoaded is the one saved, and before cancelTasks
                                    // replaces it with AdMobFullScreenListener.
                                    fullScreenCallback = ad.fullScreenContentCallback
                                    cancelTasks()
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    private fun notifyLoaded(ad: InterstitialAd?) {
        loadCallback?.onAdLoaded(ad)
    }
}
