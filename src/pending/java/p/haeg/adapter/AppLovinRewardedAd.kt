/*
 * Controls an AppLovin rewarded ad from load to display. It first registers the ad, with a monitor
 * whose player callback is chosen by SDK version. onAdLoaded reads URLs from the ad payload and
 * reports the ad as not verified until display. onAdDisplayed later uses those URLs for blocker
 * checks on the ad's WebView. After that it polls for the fullscreen activity and, if no WebView
 * was found earlier, searches inside that activity. Blocker checks run only if onAdLoaded has
 * already filled extractedUrls.
 */
package p.haeg.adapter

import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.sdk.AppLovinSdk
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class AppLovinRewardedAd(f: AdSessionConfig
) : AbstractAdController(
    f,
    monitor = AdCheckManager(
        f.eventBus,
        f.scope,
        AdSdk.APPLOVIN,
        AdFormat.REWARDED,
        fullscreenActivity,
        callback = f.scope.createPlayerAdapter()
    ),
    isBannerBased = false
) {
    /**
     * Read from the registry at construction and again in show(); the cast fails if the registry
     * holds another config type for this SDK and format.
     */
    var config: AppLovinRewardedConfig = (AdSdkRegistry.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.REWARDED) as AppLovinRewardedConfig)
    /**
     * Stays null until onAdLoaded, and while it is null every blocker check is skipped.
     */
    var extractedUrls: HashSet<String>? = null
    init {
        trackAd(f.ad, f.adData, null, null)
    }

    /**
     * Two-step lookup: first the SDK object inside the ad, then the activity inside that SDK
     * object, each with its own path details.
     */
    private fun findActivity(currentAd: Any?): AppLovinFullscreenActivity? =
        AdViewFactory.find(
            AdPlacement.APPLOVIN_REWARDED_ACTIVITY,
            AppLovinFullscreenActivity::class.java,
            AdViewFactory.find(
                AdPlacement.APPLOVIN_REWARDED_SDK,
                AppLovinSdk::class.java,
                currentAd,
                config.sdkDetails.getActualMd(adapter.mediationKey(), AdFormat.REWARDED)
            ),
            config.activityDetails.md
        )

    override fun bindAd(nativeAd: Any?, adViewInfo: AdViewInfo?) {
        adapter = AppLovinAdWrapper(nativeAd, adViewInfo, null, sessionConfig.adHolder as AppLovinAdHolder)
    }

    override fun release() {
        super.release()
        // Runs after the base release, so the URL set is emptied but the reference is kept.
        extractedUrls?.clear()
    }

    override fun onAdDisplayed(currentAd: Any?) {
        super.onAdDisplayed(currentAd)

        // First WebView attempt, made on the ad object itself at display time.
        val webView = AdViewFactory.find(
            AdPlacement.APPLOVIN_REWARDED_WEBVIEW,
            WebView::class.java,
            currentAd,
            config.webViewDetails.getActualMd(adapter.mediationKey(), AdFormat.REWARDED)
        )
        webView?.let {
            verifier.attach(it)
            extractedUrls?.let { adBlockers ->
                isBlockedBy(WeakReference(it), adBlockers)
            }
        }

        // Without the activity class at runtime, display handling ends after the WebView step and
        // no polling starts.
        if (!AdUtils.classExists(fullscreenActivity)) {
            return
        }

        // Polls for the fullscreen activity until it shows up or the timeout passes
        val pollerConfig = PollerConfig(
            config.pollerDetails.initialDelayMS,
            config.pollerDetails.timeoutMS,
            config.pollerDetails.delayMultiplayer,
            scope,
            Dispatchers.Main,
            Dispatchers.Default,
            "p2"
        )
        DynamicPoller<AppLovinFullscreenActivity>(pollerConfig).findOnceOrPoll(
            getView = { findActivity(currentAd) },
            onFound = { activity ->
                if (activity != null) {
                    adapter.update(activity)
                    monitor.eventBus.send(AdStateEvent.onAdActivityDisplayed, activity)
                    // Only when the first lookup gave nothing is the WebView searched for inside
                    // the found activity, using its own path details.
                    if (webView == null) {
                        val pollingWebView = AdViewFactory.find(
                            AdPlacement.APPLOVIN_REWARDED_WEBVIEW_POLLING,
                            WebView::class.java,
                            activity,
                            config.pollingWebViewDetails.md
                        )
                        verifier.attach(pollingWebView)
                        extractedUrls?.let { adBlockers ->
                            isBlockedBy(WeakReference(pollingWebView), adBlockers)
                        }
                    }
                }
            })
    }

    override fun onAdLoaded(currentAd: Any?) {
        super.onAdLoaded(currentAd)
        adapter.update(currentAd)
        // A non-null payload must be a JSONObject or the cast throws; a null payload passes null
        // to the URL extractor.
        extractedUrls = AdUtils.extractUrls(
            if (adapter.adInfo().payload() != null) adapter.adInfo().payload() as JSONObject else null
        ) as HashSet<String>?
        sessionConfig.adType.sendAdNonVerify(
            sessionConfig.adData.identifier(),
            AdFormat.REWARDED,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            AdSdk.APPLOVIN,
            sessionConfig.listener
        )
    }

    override fun show() {
        // Refreshes the config so that display-time lookups use the current registry values.
        config = (AdSdkRegistry.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.REWARDED) as AppLovinRewardedConfig)
    }

    companion object {
        /**
         * This name is both passed to the monitor and checked with classExists before polling.
         */
        private const val fullscreenActivity =
            "com.applovin.adview.AppLovinFullscreenActivity"
    }
}

private fun CoroutineScope.createPlayerAdapter(): AdCallback {
    val version = SdkInfo.sdkVersion()
    // Versions from 11.0.5 on, and versions that cannot be parsed, use the audio track muter
    val usesAudioTrack = try {
        // Components are compared one by one. For example, "11.0.5" gives the audio track
        // muter, while "10.3.1" gives the media player controller.
        val parts = version.split(".").map { it.toInt() }
        val target = listOf(11, 0, 5)
        val diff = parts.zip(target).map { (a, b) -> a.compareTo(b) }.firstOrNull { it != 0 }
        diff?.let { it > 0 } ?: (parts.size >= target.size)
    } catch (e: Exception) {
        true
    }
    return if (usesAudioTrack) {
        PlayerMuter2(AdContext(
            sdkType = AdSdk.APPLOVIN,
            adFormat = AdFormat.REWARDED,
            scope = this,
            contentType = AdPlacement.APPLOVIN_REWARDED_MRAID_AUDIO_TRACK,
            params = null
        ))
    } else {
        MediaPlayerAdController(AdContext(
            sdkType = AdSdk.APPLOVIN,
            adFormat = AdFormat.REWARDED,
            scope = this,
            contentType = AdPlacement.APPLOVIN_REWARDED_MRAID_MEDIA_PLAYER,
            params = null
        ))
    }
}
