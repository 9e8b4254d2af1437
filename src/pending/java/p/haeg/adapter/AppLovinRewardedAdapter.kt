/*
 * Tracks an AppLovin rewarded ad session. The constructor passes the base class a check manager
 * whose callback createCallback picks by SDK version, and init then starts native tracking. Loaded
 * data and display events go to WebViewExtractor under an event-name label. On display, the
 * current fullscreen activity is attached to the adapter that bindNativeView assigns, and
 * verification JSON comes from that adapter's jsonData.
 */
package p.haeg.adapter

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.adview.AppLovinFullscreenActivity
import kotlinx.coroutines.internal.ContextScope
import org.json.JSONObject

class AppLovinRewardedAdapter(params: AdSessionConfig) :
    AdSessionBase(
        params,
        AdCheckManager(
            params.eventBus,
            params.scope,
            AdSdk.APPLOVIN,
            AdFormat.REWARDED,
            "com.applovin.adview.AppLovinFullscreenActivity",
            createCallback(params.scope)
        )
    ) {

    /**
     * Looked up once at construction; the cast throws if the registry holds another type. Its
     * config.jsonMD feeds every reportEvent call.
     */
    var rewardedAdapter = AdSdkRegistry.getInstance()
        .getAdapter(AdSdk.APPLOVIN, AdFormat.REWARDED) as RewardedAdapter2
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so rewardedAdapter
     * is already set when tracking starts.
     */
    init {
        startNativeTracking(params.adObject(), params.adData, null)
    }

    override fun extractData(data: Any): Any {
        reportEvent(data, "onAdLoadedExcludeData")
        return data
    }
    override fun resolveView(data: Any): Any? {
        return null
    }
    override fun bindNativeView(mRootView: Any, adView: AdViewInfo) {
        // params.adLoader must be non-null and an AppLovinAdLoader, or the !! or the cast throws
        // here.
        adapter = AppLovinRewardedWrapper(
            mRootView,
            adView,
            NativeCreativeType.REWARDED_AD_JSON,
            params.adLoader!! as AppLovinAdLoader
        )
    }
    override fun onAdDisplayed(data: Any) {
        adEvents.listener.dispatch(AdEvent.onAdDisplayed, data)
        // This guard keeps the AppLovinFullscreenActivity type check from running when that class
        // is absent.
        if (AdUtils.classExists("com.applovin.adview.AppLovinFullscreenActivity")) {
            val activity: Activity? = ReflectionUtils.getCurrentActivity()
            if (activity is AppLovinFullscreenActivity) {
                adapter.attachActivity(activity)
            }
            // Dispatched whether the activity is null, a fullscreen activity or something else;
            // only attaching depends on the type.
            adEvents.listener.dispatch(AdEvent.onAdActivityDisplayed, activity)
            reportEvent(activity, "onAdDisplayed")
        }
        // Runs even when the activity branch is skipped, so data is always reported under
        // "onAdDisplayed".
        reportEvent(data, "onAdDisplayed")
    }

    fun reportEvent(adObject: Any?, eventName: String) {
        WebViewExtractor.extract(
            AdPlacement.APPLOVIN_REWARDED_JSON_WEBVIEW,
            adObject,
            rewardedAdapter.config.jsonMD,
            eventTracker,
            AppLovinRewardedAdapter::class.java,
            eventName
        )
    }

    override fun buildVerificationJson(): JSONObject? {
        return adapter.jsonData().get() as JSONObject?
    }

    companion object {
        // SDK versions from 11.0.5 on expose an audio track; older ones a media player.
        fun createCallback(
            scope: ContextScope
        ): AdCallback {
            val sdkVersion = AppLovinVersion.getSdkVersion()
            val useAudioTrackApproach = try {
                // Components are compared one by one: "11.0.5" gives audio track, "11.0.4" or
                // "10.3.10" media player. A non-numeric version such as "11.0.5-beta" fails to
                // parse and falls back to audio track.
                val parts = sdkVersion.split(".").map { it.toInt() }
                val target = listOf(11, 0, 5)
                val diff = parts.zip(target).map { (a, b) -> a.compareTo(b) }.firstOrNull { it != 0 }
                diff?.let { it > 0 } ?: (parts.size >= target.size)
            } catch (e: Exception) {
                true
            }

            // The two branches differ only in the placement passed to AdContext and the controller
            // class built from it.
            return if (useAudioTrackApproach) {
                val cd = AdContext(
                    AdSdk.APPLOVIN,
                    AdFormat.REWARDED,
                    scope,
                    AdPlacement.APPLOVIN_REWARDED_JSON_AUDIO_TRACK,
                    null
                )
                PlayerMuter2(cd)
            } else {
                val cd = AdContext(
                    AdSdk.APPLOVIN,
                    AdFormat.REWARDED,
                    scope,
                    AdPlacement.APPLOVIN_REWARDED_JSON_MEDIA_PLAYER,
                    null
                )
                MediaPlayerAdController(cd)
            }
        }
    }
}
