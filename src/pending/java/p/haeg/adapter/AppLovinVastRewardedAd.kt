/*
 * Controls the VAST variant of an AppLovin rewarded ad. The native ad is registered at
 * construction, and its wrapper is tagged with the VAST subtype. On display the controller sends
 * the displayed event and takes the current activity. It updates the wrapper only if that activity
 * is the AppLovin fullscreen one. It then schedules a WebView search in that activity and attaches
 * the verifier when one turns up. The monitor's player callback follows the same version rule as
 * the non-VAST adapter.
 */
package p.haeg.adapter

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.adview.AppLovinFullscreenActivity
import kotlinx.coroutines.CoroutineScope

internal class AppLovinVastRewardedAd(f: AdSessionConfig): AdControllerBase(
    f,
    monitor = AdCheckManager(
        f.eventBus,
        f.scope,
        AdSdk.APPLOVIN,
        AdFormat.REWARDED,
        fullScreenClass,
        callback = f.scope.createVastAdapter()
    )
) {
    var config: AppLovinRewardedConfig = (AdSdkRegistry.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.REWARDED) as AppLovinRewardedConfig)

    init {
        initNativeAd(f.ad, f.adData, null)
    }

    override fun setupAdData(nativeAd: Any?, adViewInfo: AdViewInfo?) {
        adWrapper = AppLovinAdWrapper(nativeAd, adViewInfo, AdSubType.REWARDED_AD_VAST, sessionConfig.adHolder as AppLovinAdHolder)
    }

    override fun onAdDisplayed(currentAd: Any?) {
        // The base display handling is not called; the displayed event is sent here directly.
        monitor.eventBus.send(AdStateEvent.onAdDisplayed, currentAd)
        if (AdUtils.classExists(fullScreenClass)) {
            // The activity is taken once, at display time, with no polling, so a late-starting
            // activity is not seen here.
            val activity = ReflectionUtils.getCurrentActivity()
            if (activity is AppLovinFullscreenActivity) {
                adWrapper.update(activity)
            }
            // Sent even when the current activity is not the AppLovin one.
            monitor.eventBus.send(AdStateEvent.onAdActivityDisplayed, activity)
            // The search is scheduled instead of immediate, and the verifier is attached only if a
            // WebView is returned.
            AdViewFactory.scheduleFind(
                AdPlacement.APPLOVIN_REWARDED_VAST_WEBVIEW,
                WebView::class.java,
                activity,
                config.webViewDetails.vastMD
            ) {
                (it as WebView?)?.let { webView -> verifier.attach(webView) }
            }
        }
    }

    override fun show() {
        adWrapper.onShow()
    }

    companion object {
        private const val fullScreenClass =
            "com.applovin.adview.AppLovinFullscreenActivity"
    }
}


private fun CoroutineScope.createVastAdapter(): AdCallback {
    val version = SdkInfo.sdkVersion()
    // Versions from 11.0.5 on, and versions that cannot be parsed, use the audio track muter
    val usesAudioTrack = try {
        // Same version rule as the non-VAST rewarded adapter: components are compared one by one.
        val parts = version.split(".").map { it.toInt() }
        val target = listOf(11, 0, 5)
        val diff = parts.zip(target).map { (a, b) -> a.compareTo(b) }.firstOrNull { it != 0 }
        // A shorter version can still win on an early part, for example "11.1" differs at the
        // second part with 1 > 0, so the result is true.
        diff?.let { it > 0 } ?: (parts.size >= target.size)
    } catch (e: Exception) {
        true
    }
    return if (usesAudioTrack) {
        PlayerMuter2(AdContext(
            sdkType = AdSdk.APPLOVIN,
            adFormat = AdFormat.REWARDED,
            scope = this,
            contentType = AdPlacement.APPLOVIN_REWARDED_VAST_AUDIO_TRACK,
            params = null
        ))
    } else {
        MediaPlayerAdController(AdContext(
            sdkType = AdSdk.APPLOVIN,
            adFormat = AdFormat.REWARDED,
            scope = this,
            contentType = AdPlacement.APPLOVIN_REWARDED_VAST_MEDIA_PLAYER,
            params = null
        ))
    }
}
