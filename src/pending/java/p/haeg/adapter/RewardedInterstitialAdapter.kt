/*
 * Controls an AdMob rewarded interstitial ad. It loads its config from AdSdkRegistry, wraps the ad
 * in AdMobRewardedWrapper and reacts to load and display callbacks. On display it hands the
 * current AdActivity to the wrapper, and on load it schedules a search for the ad's WebView, whose
 * results go to the tracker.
 */
package p.haeg.adapter

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.AdActivity

class RewardedInterstitialAdapter(
    params: AdSessionConfig
) : AbstractAdController(
    params,
    AdCheckManager(
        params.eventBus, params.scope,
        AdSdk.ADMOB,
        AdFormat.REWARDED_INTERSTITIAL,
        "com.google.android.gms.ads.AdActivity",
    ),
    false
) {

    /**
     * Assigned in init before trackAd runs; reading a lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: AdmobRewardedInterstitialConfig

    init {
        loadConfig()
        trackAd(params.ad, params.adData, AdHtmlType.REWARDED_INTERSTITIAL_AD_HTML, null)
    }

    override fun bindAd(ad: Any, adViewInfo: AdViewInfo) {
        adapter = AdMobRewardedWrapper(
            ad,
            adViewInfo,
            config,
            AdPlacement.ADMOB_REWARDED_INTERSTITIAL_JSON
        )
    }

    override fun onAdDisplayed(ad: Any) {
        super.onAdDisplayed(ad)
        // Checks by name that the AdActivity class exists before the is AdActivity check, which
        // needs that class at runtime.
        if (AdUtils.classExists("com.google.android.gms.ads.AdActivity")) {
            ReflectionUtils.getCurrentActivity()?.let {
                if (it is AdActivity) {
                    adapter.attachActivity(it)
                    AdEventManager.instance
                        .dispatch(AdEvent.onAdActivityDisplayed, it)
                }
            }
        }
    }

    override fun show() {
        // Reads the config again, so show uses whatever the registry holds at that moment.
        loadConfig()
        adapter.show()
    }

    fun loadConfig() {
        config = AdSdkRegistry.getInstance()[AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL] as AdmobRewardedInterstitialConfig
    }

    override fun onAdLoaded(ad: Any) {
        super.onAdLoaded(ad)
        // The search depth comes from the config's webViewDetails and is looked up with
        // AdFormat.REWARDED; each WebView that is found is passed to tracker.track.
        ObjectSearch2.scheduleFind(
            AdPlacement.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            ad,
            config.webViewDetails.getActualMd(adapter.sdkType, AdFormat.REWARDED),
            { tracker.track(it) }
        )
    }
}
