/*
 * Adapts one target object to eight callback interfaces: RxJava Function and Consumer, fragment
 * and activity result listeners, Play services task success and failure listeners, the Prebid
 * initialization listener and an ad incident listener. The constructor fixes a target and a
 * classId. Methods that serve several call sites switch on classId to cast the target to the
 * expected type and forward the argument to its invoke. The other methods assume one target type.
 * A classId that does not match the target's runtime type throws ClassCastException only when the
 * callback fires, not at construction.
 */
package org.peltalia.one.di

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import coil3.compose.internal.`UtilsKt$$ExternalSyntheticLambda0`
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.welredor.android.event.`EventPurger$monitor$2`
import com.welredor.android.thirdparty.`ThirdPartyDataEventProcessorImpl$track$2`
import com.welredor.android.thirdparty.`ThirdPartyDataProcessorImpl$process$3`
import com.welredor.android.thirdparty.`ThirdPartyDataProviderImpl$thirdPartyData$2`
import com.welredor.android.thirdparty.`ThirdPartyDataUsagePublisher$publish$2`
import com.welredor.android.thirdparty.`ThirdPartyDataUsageRecorder$record$2$2`
import io.perfmark.Link
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref.BooleanRef
import org.peltalia.jsbridge.`BridgeEncoderKt$tokenAndUser$1$1`
import org.peltalia.one.`OneApp$$ExternalSyntheticLambda1`
import org.peltalia.one.aggregation.view.AggDetailFragment
import org.peltalia.one.aggregation.viewmodel.`AggregationDetailViewModel$$ExternalSyntheticLambda15`
import org.peltalia.one.base.view.NotificationPermissionFragment
import org.peltalia.one.inappupdates.`InAppUpdateActivity$$ExternalSyntheticLambda1`
import org.peltalia.one.modules.module.SponsorshipModuleViewHolder
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener
import p.haeg.w.`bk$$ExternalSyntheticLambda0`

/**
 * Callback shared by several call sites; [classId] selects which target type and behaviour apply.
 */
class PrebidSdkImplCallback(
    private val target: Any,
    private val classId: Int
) : Function<Any?, Any?>, Consumer<Any?>, FragmentResultListener, OnSuccessListener<Any?>,
    ActivityResultCallback<Any?>, SdkInitializationListener, OnFailureListener, AHListener {
    /**
     * Returns the target's invoke result unchanged. Ids 1, 2, 3, 6 to 10, 12, 13 and 15 each pick
     * a target type; any other id, for example 0 or 4, falls through to EventPurger$monitor$2.
     */
    override fun apply(p0: Any?): Any? {
        return when (classId) {
            1 -> (target as `ThirdPartyDataEventProcessorImpl$track$2`).invoke(p0)
            2 -> (target as `BridgeEncoderKt$tokenAndUser$1$1`).invoke(p0)
            3 -> (target as `ThirdPartyDataProcessorImpl$process$3`).invoke(p0)
            6 -> (target as `ThirdPartyDataProviderImpl$thirdPartyData$2`).invoke(p0)
            7 -> (target as `ThirdPartyDataProviderImpl$thirdPartyData$2`).invoke(p0)
            8 -> (target as `ThirdPartyDataProviderImpl$thirdPartyData$2`).invoke(p0)
            9 -> (target as `ThirdPartyDataProviderImpl$thirdPartyData$2`).invoke(p0)
            10 -> (target as `ThirdPartyDataUsagePublisher$publish$2`).invoke(p0)
            12 -> (target as `ThirdPartyDataUsagePublisher$publish$2`).invoke(p0)
            13 -> (target as `ThirdPartyDataUsagePublisher$publish$2`).invoke(p0)
            15 -> (target as `ThirdPartyDataUsagePublisher$publish$2`).invoke(p0)
            else -> (target as `EventPurger$monitor$2`).invoke(p0)
        }
    }
    /**
     * Whatever invoke returns is discarded here. Ids 4, 5, 11, 14 and 17 have their own branches,
     * and any other id is cast to ThirdPartyDataUsageRecorder$record$2$2.
     */
    override fun accept(p0: Any?) {
        when (classId) {
            4 -> (target as `ThirdPartyDataProcessorImpl$process$3`).invoke(p0)
            5 -> (target as `ThirdPartyDataProviderImpl$thirdPartyData$2`).invoke(p0)
            11 -> (target as `ThirdPartyDataUsagePublisher$publish$2`).invoke(p0)
            14 -> (target as `BridgeEncoderKt$tokenAndUser$1$1`).invoke(p0)
            17 -> (target as `ThirdPartyDataUsageRecorder$record$2$2`).invoke(p0)
            else -> (target as `ThirdPartyDataUsageRecorder$record$2$2`).invoke(p0)
        }
    }

    /**
     * p0 must be the Boolean result of a single-permission request; any other value fails the
     * cast.
     */
    override fun onActivityResult(p0: Any?) {
        val notificationPermissionFragment = target as NotificationPermissionFragment
        if (p0 as Boolean) {
            notificationPermissionFragment.permissionGranted()
        } else {
            notificationPermissionFragment.permissionNotGranted()
            // After a denial, the flag is stored only while the system still reports that a
            // rationale can be shown, which is true after a denial without "don't ask again".
            if (notificationPermissionFragment.shouldShowRequestPermissionRationale()) {
                // requireContext throws if the fragment is no longer attached. The application
                // context keeps the preferences lookup independent of the fragment's lifetime.
                notificationPermissionFragment.requireContext().applicationContext
                    .getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS)
                    .edit().apply {
                        putBoolean("notification_denied", true)
                        // This is the editor's own apply, called inside Kotlin's apply block; it
                        // commits the change asynchronously.
                        apply()
                    }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // getBoolean returns false when "isAllow" is absent, so a bundle without that key never
        // triggers requestPermission.
        if (bundle.getBoolean("isAllow")) (target as AggDetailFragment).apply {
            requestPermission()
        }
    }

    /**
     * Each handled status casts the target to Link before logging, so a mismatched target throws.
     * Statuses other than these three are ignored.
     */
    override fun onInitializationComplete(status: InitializationStatus) {
        when (status) {
            InitializationStatus.SUCCEEDED -> {
                (target as Link)
                Log.d("PrebidSDK", "SDK initialized successfully!")
            }
            InitializationStatus.SERVER_STATUS_WARNING -> {
                (target as Link)
                Log.w("PrebidSDK", "Server check failed: ${status.description}")
            }
            InitializationStatus.FAILED -> {
                (target as Link)
                Log.e("PrebidSDK", "SDK failed to initialize: ${status.description}")
            }
            else -> Unit
        }
    }

    /**
     * Ids 20, 21, 23, 26 and 27 select a target type; every other id is cast to
     * bk$$ExternalSyntheticLambda0.
     */
    override fun onSuccess(p0: Any?) {
        when (classId) {
            20 -> (target as `AggregationDetailViewModel$$ExternalSyntheticLambda15`).invoke(p0)
            21 -> (target as `AggregationDetailViewModel$$ExternalSyntheticLambda15`).invoke(p0)
            23 -> (target as `UtilsKt$$ExternalSyntheticLambda0`).invoke(p0)
            26 -> (target as `OneApp$$ExternalSyntheticLambda1`).invoke(p0)
            27 -> (target as `InAppUpdateActivity$$ExternalSyntheticLambda1`).invoke(p0)
            else -> (target as `bk$$ExternalSyntheticLambda0`).invoke(p0)
        }
    }

    /**
     * retryCount counts blocked attempts. For example, starting from 0, the first four blocks
     * raise it to 4 and retry. The fifth block meets the limit, clears lastUid, marks the holder
     * unloaded and hides the header, root and ad views without retrying.
     */
    override fun onAdBlocked(incidentInfo: AdIncidentInfo?) {
        (target as SponsorshipModuleViewHolder).run {
            if (retryCount >= 4) {
                Log.d("MibeFenSDK", "retry reach limit ${incidentInfo?.unitId}")
                lastUid = null
                isLoaded = false
                headerTxt.visibility = View.GONE
                rootView.visibility = View.GONE
                adView.visibility = View.GONE
                return
            }
            // The count is raised before the analytics event and the reload, so it grows even when
            // no view model is available.
            retryCount++
            ((AppGraphInstance.appGraph as NPROneAppGraphImpl).analytics as AnalyticsInstance).apply {
                val bundle = Bundle()
                bundle.putString("adUnitId", incidentInfo?.unitId)
                // The reason is the name of the first block reason; it is null when the list is
                // empty or missing.
                bundle.putString("reason", incidentInfo?.blockReasons?.firstOrNull()?.name)
                AnalyticsInstance.fb.logEvent("ad_blocked", bundle)
            }
            // With no current sponsorship view model, nothing is reloaded, and this block ends the
            // retry chain.
            currentSponsorshipVM?.let {
                requestBidAndLoadAds(it)
            }
        }
    }

    /**
     * Id 24 records that a remote config fetch was attempted, even though it failed. Any other id
     * sets the BooleanRef target to true.
     */
    override fun onFailure(p0: Exception) {
        when (classId) {
            24 -> (target as RemoteConfigImpl).apply {
                _attemptedRemoteConfigFetch.value = true
            }
            else -> apply {
                (target as BooleanRef).element = true
            }
        }
    }
}
