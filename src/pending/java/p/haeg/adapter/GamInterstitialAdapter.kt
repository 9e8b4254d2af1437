package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative

/**
 * Sits between a GAM interstitial load and the app's own callbacks. createResult hands out
 * loadCallback, which stores a loaded ad on the target, builds its AdInfo and asks AdapterFactory
 * for a mediating network. If none is found the app hears the load at once; otherwise a fullscreen
 * adapter is made, a GamLoadTask is dispatched, and only after its result does the app hear the
 * load on the UI thread while showCallback takes over the ad's full-screen callback. showCallback
 * passes each show event to the loader and then to the app's saved callback, and cancelTasks puts
 * that saved callback back.
 */
class GamInterstitialAdapter(
    listenerHost: AdVerificationNotifier,
    listener: AHListener?,
    interstitialAd: AHGamInterstitialAd,
    var callback: AdManagerInterstitialAdLoadCallback?,
) : AdLoaderBase<AHGamInterstitialAd>(listenerHost, listener, interstitialAd) {

    /**
     * Holds the callback the app set on the ad, read just before showCallback replaces it, so show
     * events still reach the app and cancelTasks can restore it.
     */
    var fullScreenCallback: FullScreenContentCallback? = null
    /**
     * The network object found by resolveAdObject, or the GAM ad when no search applies;
     * GamLoadTask hands it to loader.onAdLoaded, and onAdShowedFullScreenContent prefers it over
     * the GAM ad.
     */
    var pendingAd: Any? = null

    val loadCallback = object : AdManagerInterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            callback?.onAdFailedToLoad(loadAdError)
        }

        override fun onAdLoaded(ad: AdManagerInterstitialAd) {
            super.onAdLoaded(ad)
            releaseAdPlayer()

            // The target must still be present here; each !! throws if it is gone.
            targetRef.get()!!.setInterstitialAd(ad)
            // With no response info the GAM name stands in for the adapter class name passed to
            // the lookups below.
            val adapterClassName = if (ad.responseInfo != null) {
                ad.responseInfo!!.mediationAdapterClassName
            } else {
                AdSdk.GAM.getName()
            }

            val adInfo = AdInfo(AdSdk.GAM, targetRef.get()!!.gamInterstitialAd, targetRef.get()!!.gamInterstitialAd.adUnitId)
            AdResponseHelper.applyMediationAdapterInfo(ad.responseInfo, adInfo)
            AdResponseHelper.extractBiddingNetworkId(ad, adInfo, adapterClassName)

            val mediationSdk = AdapterFactory.resolveSdk(
                AdSdk.GAM, false, adapterClassName, AdFormat.INTERSTITIAL
            )
            // A null result means there is no mediating network to wrap, so the app is told at
            // once and showCallback is never installed.
            if (mediationSdk == null) {
                callback?.onAdLoaded(ad)
            } else {
                pendingAd = resolveAdObject(mediationSdk, targetRef.get()!!.gamInterstitialAd)
                loader = AdapterFactory.createFullscreenAdapter(
                    mediationSdk,
                    AdSessionConfig(
                        listenerHost,
                        adInfo,
                        pendingAd,
                        eventDispatcher,
                        ahListener,
                        null,
                        null,
                        null
                    )
                )
                // The app's onAdLoaded waits until GamLoadTask has run loader.onAdLoaded. The
                // app's full-screen callback is read only after the app's onAdLoaded returns, so a
                // callback set there is captured before setupShowCallbacks overwrites it.
                AdEventHub.getInstance().dispatchEventWithCallback(SafeCallable(GamLoadTask(this@GamInterstitialAdapter)),
                    ResultCallback {
                        AdUtils.runOnUiThread {
                            callback?.onAdLoaded(ad)
                            fullScreenCallback = ad.fullScreenContentCallback
                            setupShowCallbacks()
                        }}
                )
            }
        }
    }

    val showCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            loader?.onAdClicked()

            fullScreenCallback?.onAdClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // The loader hears the close before the player is released and before the app's
            // callback runs.
            loader?.onAdClosed()
            releaseAdPlayer()

            fullScreenCallback?.onAdDismissedFullScreenContent()
            // After a dismissal or a failed show the ad's callback is cleared and the target's ad
            // is set to null, so the finished ad is not reused; the app's callback has already
            // been invoked by then.
            if (targetRef.get() != null && targetRef.get()!!.gamInterstitialAd != null) {
                targetRef.get()!!.gamInterstitialAd.fullScreenContentCallback = null
            }
            targetRef.get()?.setInterstitialAd(null)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)

            fullScreenCallback?.onAdFailedToShowFullScreenContent(adError)
            if (targetRef.get() != null && targetRef.get()!!.gamInterstitialAd != null) {
                targetRef.get()!!.gamInterstitialAd.fullScreenContentCallback = null
            }
            targetRef.get()?.setInterstitialAd(null)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            fullScreenCallback?.onAdImpression()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // The display is reported with pendingAd when it is set; otherwise the GAM ad on the
            // target is used, and nothing is reported if the target is gone.
            loader?.let { l ->
                pendingAd?.let { l.onAdDisplayed(it) }
                    ?: run {
                        if (targetRef.get() != null && targetRef.get()!!.gamInterstitialAd != null) {
                            l.onAdDisplayed(targetRef.get()!!.gamInterstitialAd!!)
                        }
                    }
            }

            fullScreenCallback?.onAdShowedFullScreenContent()
        }
    }

    init {
        setUp()
    }

    override fun initialize() {}

    /**
     * Returns loadCallback, not callback, so load results pass through this adapter before the app
     * sees them.
     */
    override fun createResult(): Any? {
        return loadCallback
    }

    /**
     * The app's own callback goes back on the ad first, so later show events skip showCallback;
     * callback is cleared only after super.cancelTasks returns.
     */
    override fun cancelTasks() {
        if (targetRef.get() != null && targetRef.get()!!.gamInterstitialAd != null) {
            targetRef.get()!!.gamInterstitialAd.fullScreenContentCallback = fullScreenCallback
        }
        pendingAd = null
        super.cancelTasks()
        callback = null
    }

    override fun setupShowCallbacks() {
        if (targetRef.get() != null && targetRef.get()!!.gamInterstitialAd != null) {
            targetRef.get()!!.gamInterstitialAd.fullScreenContentCallback = showCallback
        }
    }

    /**
     * For AppLovin and Mintegral a search inside the GAM ad looks for that network's object; if
     * the search finds nothing, or the class is absent, gamAdIfc is returned. The classExists
     * check runs first because the ::class.java reference would fail when that library is not
     * bundled. Every other network gets gamAdIfc unchanged.
     */
    fun resolveAdObject(mediationSdk: AdSdk, gamAdIfc: Any?): Any? {
        return when (mediationSdk) {
            AdSdk.APPLOVIN -> {
                if (AdUtils.classExists("com.applovin.sdk.AppLovinSdk")) {
                    ObjectSearch2.find(
                        AdPlacement.APPLOVIN_INTERSTITIAL_OBJECT,
                        AppLovinSdk::class.java, gamAdIfc, 10
                    ) ?: gamAdIfc
                } else gamAdIfc
            }
            AdSdk.MINTEGRAL -> {
                if (AdUtils.classExists("com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative")) {
                    ObjectSearch2.find(
                        AdPlacement.MINTEGRAL_ADMOB_INTERSTITIAL_OBJECT,
                        MBridgeCustomAdapterInterstitialVideoNative::class.java, gamAdIfc, 6
                    ) ?: gamAdIfc
                } else {
                    gamAdIfc
                }

            }
            else -> gamAdIfc
        }
    }
}
