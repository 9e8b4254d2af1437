/*
 * Verifies AppLovin interstitial ads. Construction builds the AdCheckManager for this SDK and
 * format, loads InterstitialConfig and starts tracking the config's ad. On load it collects URLs
 * from the ad payload into blockedIds and reports the ad as not verified, to be validated on
 * display. On display it looks up the ad WebView and checks it against blockedIds. When the
 * fullscreen activity class exists, it also polls in the background for that activity and falls
 * back to finding the WebView through it.
 */
package p.haeg.adapter

import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.sdk.AppLovinSdk
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.json.JSONObject

class InterstitialAdSession constructor(
        sessionConfig: AdSessionConfig
) : AbstractAdController(
    sessionConfig, AdCheckManager(
        eventBus = sessionConfig.eventBus, scope = sessionConfig.scope,
        sdkType = AdSdk.APPLOVIN,
        adFormat = AdFormat.INTERSTITIAL,
        requestObjectClassName = "com.applovin.adview.AppLovinFullscreenActivity",
        playerMuter2 = PlayerMuter2(
            AdContext(
                AdSdk.APPLOVIN,
                AdFormat.INTERSTITIAL,
                sessionConfig.scope,
                AdPlacement.APPLOVIN_INTERSTITIAL_MRAID_AUDIO_TRACK,
                null
            )
        )
    ),sessionConfig.sessionTimer != null
) {

    /**
     * Null until onAdLoaded fills it; while null, display-time WebView checks are skipped.
     */
    private var blockedIds: HashSet<Any?>? = null
    /**
     * Set in init and re-read on every show.
     */
    private lateinit var config: InterstitialConfig

    init {
        // Throws ClassCastException if the registry returns a config of another type.
        config = AdSdkRegistry.getInstance().
        findAdc(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL) as InterstitialConfig
        trackAd(sessionConfig.ad, sessionConfig.adData, null, NoOpConfigCallback())
    }

    /**
     * Two-step lookup: the AppLovinSdk instance found from the ad becomes the source object for
     * finding the fullscreen activity.
     */
    private fun findFullscreenActivity(ad: Any?): AppLovinFullscreenActivity? {
        val activity = AdPlacement.APPLOVIN_INTERSTITIAL_ACTIVITY
        val renderer = AdPlacement.APPLOVIN_INTERSTITIAL_SDK
        val actualMd = config.sdkReflection.getActualMd(adapter.getSdkType(), AdFormat.INTERSTITIAL)
        val sdkInstance = AdViewFactory.find(renderer, AppLovinSdk::class.java, ad, actualMd)

        val md = config.activityReflection.md
        return AdViewFactory.find(activity, AppLovinFullscreenActivity::class.java, sdkInstance, md)
    }

    override fun bindAd(raw: Any?, info: AdViewInfo) {
        adapter = AdHolderImpl(raw, info, null, session.renderer as AppLovinAdLoader)
    }

    override fun release() {
        super.release()
        // Runs after the parent release, so blockedIds is emptied last.
        blockedIds?.clear()
    }

    override fun onAdDisplayed(latestRef: Any?) {
        super.onAdDisplayed(latestRef)
        val v = AdViewFactory.find(
            AdPlacement.APPLOVIN_INTERSTITIAL_WEBVIEW,
            WebView::class.java, latestRef, config.webViewReflection.getActualMd(
                adapter.getSdkType(),
                AdFormat.INTERSTITIAL
            )

        )
        // Only a direct hit is attached and verified here; a miss is left to the polling fallback
        // below.
        if (v != null) {
            tracker.attachView(v)
            blockedIds?.let { ids ->
                verifyWebView(WeakReference(v), ids)
            }
        }


        // Polling works with AppLovinFullscreenActivity, so it starts only when that class is
        // present.
        if (!AdUtils.classExists("com.applovin.adview.AppLovinFullscreenActivity")) {
            return
        }
        val pollerConfig = PollerConfig(
            config.poller.initialDelayMS,
            config.poller.timeoutMS,
            config.poller.delayMultiplayer,
            scope,
            "e2"
        )
        val poller = PollRunner<Any?>(pollerConfig)
        // Poll until the AppLovin fullscreen activity is reachable from the shown ad
        pollerConfig.scope.launch(pollerConfig.dispatcher) {
            poller.poll({
                findFullscreenActivity(latestRef)
            }) { result ->
                val activity = result as AppLovinFullscreenActivity?
                if (activity != null) {
                    adapter.attachActivity(activity)
                    adState.eventBus.dispatch(AdEvent.onAdActivityDisplayed, activity)
                    // Uses the activity only when the direct lookup missed, so a WebView is never
                    // attached and verified twice.
                    if (v == null) {
                        val polledView = AdViewFactory.find(
                            AdPlacement.APPLOVIN_INTERSTITIAL_WEBVIEW_POLLING,
                            WebView::class.java, activity, config.pollingWebViewReflection.md
                        )

                        tracker.attachView(polledView)
                        blockedIds?.let { ids ->
                            verifyWebView(WeakReference(polledView), ids)
                        }
                    }

                }
            }
        }
    }

    override fun onAdLoaded(latestRef: Any?) {
        super.onAdLoaded(latestRef)
        adapter.attachView(latestRef)

        // A payload that is not a JSONObject throws ClassCastException here.
        blockedIds = AdUtils.extractUrls(adapter.getAdPayload().getPayload() as JSONObject?)

        // Reported as not verified with AD_VALIDATED_ON_DISPLAY, because the URL check happens in
        // onAdDisplayed.
        session.eventsBridge.notifyAdNotVerified(
            session.adData.getAdObject(),
            AdFormat.INTERSTITIAL,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            AdSdk.APPLOVIN,
            session.sessionTimer
        )
    }

    override fun show() {
        // Does not call super.show; it only re-reads the interstitial config.
        config = AdSdkRegistry.getInstance().findAdc(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL) as InterstitialConfig

    }

}
