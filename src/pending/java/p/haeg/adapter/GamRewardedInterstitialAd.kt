/*
 * Drives a GAM rewarded interstitial ad, with a check manager bound to GAM, the
 * REWARDED_INTERSTITIAL format and the GAM AdActivity class. Construction loads the GAM config and
 * starts tracking the ad. Loading schedules a WebView search whose result goes to the tracker.
 * Display attaches the current AdActivity and announces it on the event bus.
 */
package p.haeg.adapter

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.AdActivity

internal class GamRewardedInterstitialAd(
    params: AdSessionConfig
) : AbstractAdController(
    params,
    AdCheckManager(
        eventBus = params.eventBus,
        coroutineScope = params.coroutineScope,
        adType = AdSdk.GAM,
        adFormat = AdFormat.REWARDED_INTERSTITIAL,
        activityClassName = "com.google.android.gms.ads.AdActivity"
    ),
    false
) {

    var gamConfig: GAMRewardedInterstitialConfig? = null

    init {
        // gamConfig is loaded here because onAdLoaded dereferences it with !!.
        loadGamConfig()
        trackAd(
            params.getAd(),
            params.adData,
            KindCreative.REWARDED_INTERSTITIAL_AD_HTML,
            null
        )
    }

    override fun bindAd(params: Any, adInfo: AdInfo) {
        adapter = GamRewardedWrapper(
            params,
            adInfo,
            gamConfig,
            AdPlacement.GAM_REWARDED_INTERSTITIAL_JSON
        )
    }

    override fun onAdDisplayed(params: Any) {
        super.onAdDisplayed(params)
        // The activity is attached and the event dispatched only when the class exists and the
        // current activity is an AdActivity.
        if (AdUtils.classExists("com.google.android.gms.ads.AdActivity")) {
            val activity = ReflectionUtils.getCurrentActivity()
            if (activity is AdActivity) {
                adapter.attachActivity(activity)
                checkManager.eventBus.dispatch(AdEvent.onAdActivityDisplayed, activity)
            }
        }
    }

    override fun show() {
        loadGamConfig()
        adapter.show()
    }

    fun loadGamConfig() {
        gamConfig =
            AdConfigManager.getInstance().getAdapter(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL) as GAMRewardedInterstitialConfig
    }

    override fun onAdLoaded(params: Any) {
        super.onAdLoaded(params)
        // The md value comes from the config's WebView details for the adapter's md format, with
        // REWARDED passed as the format argument.
        scheduleFind(
            AdPlacement.GAM_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            params,
            gamConfig!!.webViewDetails.getActualMd(
                adapter.getMdFormat(),
                AdFormat.REWARDED
            )
        ) { webView ->
            tracker.onWebViewReady(webView)
        }
    }
}
