/*
 * Builds the list of checks for one ad and starts them on the shared event bus. Each check joins
 * the list only when its own condition holds, in this order: the abnormal-ad tracker, then the
 * mute controller, then the full-screen timer. When the list is complete, every check that is a
 * TaskProvider is started and each of its steps is registered as a listener on eventBus. The flag
 * sdkCheckAdded records whether the timer was added.
 */
package p.haeg.adapter

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException
import kotlin.math.max

internal class AdCheckManager @JvmOverloads constructor(
    val eventBus: AppEventBus,
    val coroutineScope: CoroutineScope,
    adType: AdSdk,
    val adFormat: AdFormat,
    activityClassName: String?,
    adCallback: AdCallback? = null,
) {

    var sdkCheckAdded = false

    val checks = ArrayList<AdCheck>()

    init {
        val abNormalAdTracker = AbNormalAdTracker(adFormat)

        AdConfigManager.getInstance()
        // A missing "f" or "ana" object, or a JSONException, leaves the feature off.
        val abNormalAdsEnabled = try {
            RemoteConfigStore.remoteConfig.json.optJSONObject("f")
                ?.optJSONObject("ana")
                ?.optBoolean("e", false) ?: false
        } catch (e: JSONException) {
            false
        }

        val tracker = if (!abNormalAdsEnabled) {
            null
        } else {
            // Only the three full-screen formats get a tracker, so a banner or native format
            // yields null even when the feature is on.
            val applicableTracker = when (abNormalAdTracker.adFormat) {
                AdFormat.INTERSTITIAL,
                AdFormat.REWARDED,
                AdFormat.REWARDED_INTERSTITIAL -> abNormalAdTracker
                else -> null
            }
            if (applicableTracker != null) {
                val sessionId = GlobalParamsConfig.sessionUuid.toString()
                // The session-bound AbNormalAd is only set on a tracker that will actually be
                // used.
                abNormalAdTracker.abNormalAd = AbNormalAd(sessionId)
            }
            applicableTracker
        }

        if (tracker != null) {
            checks.add(tracker)
        }

        val muteController = MuteController(coroutineScope, eventBus, adCallback)
        // The mute controller is dropped when it has no playerMuter to act on.
        if (muteController.playerMuter != null) {
            checks.add(muteController)
        }

        val fullScreenAd = run {
            val timer = FullScreenAdTimer(
                eventBus,
                adType,
                adFormat,
                activityClassName
            ).apply {
                active = false
            }

            // Every condition must hold. An empty SDK list allows any SDK, and the activity class
            // must be named and present at runtime.
            val sdkCheckEnabled = AdConfigManager.getInstance().isFcsEnabled() &&
                MibeFen.getAHSdkConfiguration() != null &&
                MibeFen.getAHSdkConfiguration().getFullScreenTimer() > 0 &&
                AdUtils.isAllowed(MibeFen.getAHSdkConfiguration().getFullScreenTimerFormats(), adFormat) &&
                (MibeFen.getAHSdkConfiguration().getFullScreenTimerSdks().size <= 0 || AdUtils.isAllowed(
                    MibeFen.getAHSdkConfiguration().getFullScreenTimerSdks(),
                    adType
                )) &&
                !TextUtils.isEmpty(activityClassName) &&
                AdUtils.classExists(activityClassName)

            if (sdkCheckEnabled) {
                timer.apply {
                    val sdkTimer = MibeFen.getAHSdkConfiguration().getFullScreenTimer()
                    AdConfigManager.getInstance()
                    val remoteTimer = try {
                        RemoteConfigStore.remoteConfig.json.optJSONObject("f")
                            ?.optJSONObject("fcs")
                            ?.optLong("mt", 15L) ?: 15L
                    } catch (e: JSONException) {
                        15L
                    }
                    // The longer of the two timers wins. For example, an SDK timer of 10 with no
                    // remote "mt" gives max(10, 15) = 15.
                    duration = max(sdkTimer, remoteTimer)
                    active = true
                }
            } else {
                null
            }
        }

        if (fullScreenAd != null) {
            sdkCheckAdded = true
            checks.add(fullScreenAd)
        }

        // Each check is started before its step listeners are added, and checks that are not
        // TaskProvider are only kept in the list.
        checks.forEach { check ->
            if (check is TaskProvider) {
                check.start()
                val steps = check.getSteps()
                steps.forEach { step ->
                    eventBus.addListener(step.event, step.callback)
                }
            }
        }
    }
}
