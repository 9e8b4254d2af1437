/*
 * Connects a rewarded AdColony ad to the shared ad controller. Construction loads the rewarded
 * AdColony config and starts tracking the ad, and bindAd wraps the ad in an AdColonyAd adapter. On
 * display, the current activity is attached to that adapter and announced on the event bus. The
 * ad's WebView is then searched for repeatedly and handed to the tracker. A failed verification is
 * reported through the session's events bridge with a fixed display-time reason.
 */
package p.haeg.adapter

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class AdColonyRewardedAd(params: AdSessionConfig) : AbstractAdController(
    params,
    AdCheckManager(
        params.eventBus,
        params.scope,
        AdSdk.ADCOLONY,
        AdFormat.REWARDED,
        "com.adcolony.sdk.AdColonyInterstitialActivity"
    ),
    false
) {

    lateinit var config: AdColonyRewardedConfig

    init {
        // The cast throws if the config manager holds another config type for this sdk and format
        // pair.
        config = AdConfigManager.getInstance()
            .getAdapter(AdSdk.ADCOLONY, AdFormat.REWARDED) as AdColonyRewardedConfig
        trackAd(params.ad, params.adData, null, null)
    }

    override fun bindAd(ad: Any?, adInfo: AdInfo) {
        adapter = AdColonyAd(
            AdPlacement.ADCOLONY_REWARDED_CID,
            ad,
            adInfo,
            AdFormat.REWARDED,
            config
        )
    }

    override fun onAdDisplayed(ad: Any?) {
        super.onAdDisplayed(ad)

        // Done before the WebView search, so the activity is attached and announced even when no
        // AdColonyInterstitial is found below.
        val activity = ReflectionUtils.getCurrentActivity()
        adapter.attachActivity(activity)
        AdEventManager.eventBus.dispatch(AdEvent.onAdActivityDisplayed, activity)
        // If no AdColonyInterstitial is reachable from the displayed ad, the method returns and no
        // WebView polling starts.
        val foundAdInstance = ObjectSearch2.findFirst(
            AdColonyInterstitial::class.java, ad, config.objConfig.md
        ) ?: return

        // Taken before polling starts and passed to the failure log when no WebView comes back.
        val startTimeT = System.currentTimeMillis()
        val pollerDetails = config.pollerConfig
        // Poll until the AdColony WebView is available, then attach the tracker to it
        DynamicPoller<WebView>(
            PollerParams(
                pollerDetails.initialDelayMS,
                pollerDetails.timeoutMS,
                pollerDetails.delayMultiplayer,
                scope,
                AdColonyRewardedAd::class.java.simpleName
            )
        ).poll({
            ObjectSearch2.find(
                AdPlacement.ADCOLONY_REWARDED_WEBVIEW, WebView::class.java, foundAdInstance, config.wv.md
            )
        }) { webView ->
            webView?.let {
                tracker.attach(it)
            } ?: run {
                WebViewExtractor.logFailure(
                    ad = foundAdInstance,
                    md = config.wv.md.toInt(),
                    sdkClass = AdColonyRewardedAd::class.java,
                    methodName = "onAdDisplayed",
                    start = startTimeT - System.currentTimeMillis()
                )
            }
        }
    }

    override fun show() {
        adapter.show()
    }


    override fun onAdNotVerified(ad: Any?) {
        // Reports the session's stored ad object, not the ad argument, together with the session
        // timer.
        session.eventsBridge.notifyAdNotVerified(
            session.adData.adObject,
            AdFormat.REWARDED,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            AdSdk.ADCOLONY,
            session.sessionTimer,
        )
    }
}
