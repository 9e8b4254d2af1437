/*
 * Wraps an AdColony interstitial for ad verification. bindAd builds the AdColonyAd adapter that
 * onAdDisplayed and show then use. On load it only reports that verification is deferred. On
 * display it attaches the current activity and dispatches an activity event. It then finds the
 * AdColonyInterstitial by reflection and polls for its WebView. The WebView goes to
 * webViewHandler, or a reflection failure is reported.
 */
package p.haeg.adapter

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AdColonyInterstitialHandler(
    adWrapperParams: AdWrapperParams
) : AbstractAdController(
    adWrapperParams,
    AdCheckManager(
        adWrapperParams.eventBus,
        adWrapperParams.scope,
        AdSdk.ADCOLONY,
        AdFormat.INTERSTITIAL,
        "com.adcolony.sdk.AdColonyInterstitialActivity",
        null
    ),
    false
) {

    /**
     * The cast throws if the registry holds another adapter type for this SDK and format; the
     * value supplies the reflection paths and poller settings used in onAdDisplayed.
     */
    var adConfig = AdSdkRegistry
        .getInstance()
        .getAdapter(
            AdSdk.ADCOLONY,
            AdFormat.INTERSTITIAL
        ) as InterstitialAdapter

    init {
        // Runs after adConfig is initialized because it is declared later, so tracking can rely on
        // the adapter config.
        trackAd(adWrapperParams.getAd(), adWrapperParams.adData, null, null)
    }

    override fun bindAd(ad: Any?, adData: AdInfo?) {
        val a = AdColonyAd(
            AdPlacement.ADCOLONY_INTERSTITIAL_CID,
            ad,
            adData,
            AdFormat.INTERSTITIAL,
            adConfig
        )
        adapter = a
    }

    override fun onAdDisplayed(ad: Any?) {
        super.onAdDisplayed(ad)
        val activity = ActivityTracker.getCurrentActivity()
        adapter.attachActivity(activity)
        val eventManager = AdEventManager.instance
        eventManager.dispatch(AdEvent.onAdActivityDisplayed, activity)
        val rootMd = adConfig.adConfig.md
        // With no interstitial found, polling is skipped, though the activity is already attached
        // and the event already sent.
        val interstitial = ReflectionUtils.search(AdColonyInterstitial::class.java, ad, rootMd) ?: return
        val displayStart = System.currentTimeMillis()
        val pollerDetails = adConfig.dynamicPollerConfig
        // Poll timing comes from the remote adapter config; adContext supplies the scope and
        // dispatchers the poller runs on.
        val pollerConfig = PollerConfig(
            pollerDetails.initialDelayMS,
            pollerDetails.timeoutMS,
            pollerDetails.delayMultiplayer,
            adContext,
            "d0"
        )
        // Poll until the interstitial's WebView becomes available
        DynamicPoller<WebView>(pollerConfig).start({
            // Runs on every attempt; a null result makes the poller wait and try again until its
            // period ends.
            ReflectionUtils.searchById(
                AdPlacement.ADCOLONY_REWARDED_WEBVIEW,
                WebView::class.java,
                interstitial,
                adConfig.webViewConfig.md
            ) as WebView?
        }) { webView ->
            if (webView == null) {
                // Reached only when the poller gave up without a WebView, that is on timeout or
                // cancellation.
                ReflectionFailureReporter.report(
                    interstitial,
                    adConfig.webViewConfig.md,
                    AdColonyInterstitialHandler::class.java,
                    "onAdDisplayed",
                    displayStart - System.currentTimeMillis()
                )
            } else {
                webViewHandler.attach(webView)
            }
        }
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        val params = adWrapperParams
        // Load time only reports the ad as not verified with AD_VALIDATED_ON_DISPLAY, because
        // inspection happens once the ad is displayed.
        params.eventsBridge.notifyAdNotVerified(
            params.adData.getAdInstance(),
            AdFormat.INTERSTITIAL,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            AdSdk.ADCOLONY,
            adWrapperParams.listener
        )
    }

    override fun show() {
        adapter.onShow()
    }

}
