/*
 * One object adapts a stored target to several callback interfaces, and the classId given at
 * construction picks which cast and call each method makes. Each method casts the target to the
 * type its id expects and forwards the argument, so a target of another type throws
 * ClassCastException. Some methods ignore classId and always use the same cast.
 */
package org.peltalia.one.modules.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.welredor.android.event.EventPurgerMonitor2
import com.welredor.android.thirdparty.ThirdPartyDataUsagePublisherPublish2
import com.welredor.android.thirdparty.ThirdPartyDataUsageRecorderRecord2_2
import com.pubmatic.sdk.common.utility.POBUtils
import io.reactivex.CompletableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import org.peltalia.R
import org.peltalia.jsbridge.BridgeEncoderKtTokenAndUser11
import org.peltalia.one.OneAppExternalSyntheticLambda1
import org.peltalia.one.aggregation.view.AggDetailFragment
import org.peltalia.one.aggregation.viewmodel.AggregationDetailViewModelExternalSyntheticLambda15
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.base.view.NotificationPermissionFragment
import org.peltalia.one.di.RemoteConfigImpl
import org.peltalia.one.di.RemoteConfigImplExternalSyntheticLambda0
import org.peltalia.one.inappupdates.InAppUpdateActivityExternalSyntheticLambda1
import org.peltalia.one.reading.view.StoryFragment
import org.peltalia.one.share.ShareCompleteReceiver
import org.peltalia.one.station.view.StationSearchFragment
import org.peltalia.one.welcome.view.WelcomeLocalizationFragmentWebChromeClient1
import org.peltalia.util.StoryType
import org.peltalia.util.TopicsExtKtExternalSyntheticLambda0
import org.peltalia.util.trackShareInitiate
import p.haeg.w.bkExternalSyntheticLambda1
import p.haeg.w.c2
import p.haeg.w.e5
import p.haeg.w.g8
import p.haeg.w.i8

class SecondaryNavigationCallback(
    private val target: Any,
    private val classId: Int
) : Consumer<Any?>,
    Function<Any?, Any?>,
    g8.a,
    OnSuccessListener<Any?>,
    OnFailureListener,
    FragmentResultListener,
    e5.a,
    OnApplyWindowInsetsListener {

    /**
     * Ids 1 and 4 each have their own target type; id 7 and every other id go to
     * ThirdPartyDataUsageRecorderRecord2_2, so id 9 casts the same way as 7.
     */
    override fun accept(event: Any?) {
        when (classId) {
            1 -> {
                val impl = target as ThirdPartyDataUsagePublisherPublish2
                impl.invoke(event)
                return
            }
            4 -> {
                val impl = target as BridgeEncoderKtTokenAndUser11
                impl.invoke(event)
                return
            }
            7 -> {
                val impl = target as ThirdPartyDataUsageRecorderRecord2_2
                impl.invoke(event)
                return
            }
            else -> {
                val impl = target as ThirdPartyDataUsageRecorderRecord2_2
                impl.invoke(event)
                return
            }
        }
    }

    /**
     * Ids 2, 3 and 5 use ThirdPartyDataUsagePublisherPublish2 and every other id uses
     * EventPurgerMonitor2; either way the returned value must be a CompletableSource or the cast
     * throws.
     */
    override fun apply(`object`: Any?): Any? {
        when (classId) {
            2, 3, 5 -> {
                val impl = target as ThirdPartyDataUsagePublisherPublish2
                val res = impl.invoke(`object`) as CompletableSource

                return res
            }
            else -> {
                val impl = target as EventPurgerMonitor2
                val res = impl.invoke(`object`) as CompletableSource

                return res
            }
        }
    }

    /**
     * Ids 11 and 12, 17 and 19 each share a target type; 14, 18 and 21 have their own; every other
     * id goes to TopicsExtKtExternalSyntheticLambda0.
     */
    override fun onSuccess(result: Any?) {
        when (classId) {
            11, 12 -> {
                val impl = target as AggregationDetailViewModelExternalSyntheticLambda15

                impl.invoke(result)
                return
            }
            14 -> {
                val impl = target as RemoteConfigImplExternalSyntheticLambda0

                impl.invoke(result)
                return
            }
            17, 19 -> {
                val impl = target as OneAppExternalSyntheticLambda1

                impl.invoke(result)
                return
            }
            18 -> {
                val impl = target as InAppUpdateActivityExternalSyntheticLambda1

                impl.invoke(result)
                return
            }
            21 -> {
                val impl = target as bkExternalSyntheticLambda1

                impl.invoke(result)
                return
            }
            else -> {
                val impl = target as TopicsExtKtExternalSyntheticLambda0

                impl.invoke(result)
                return
            }
        }
    }

    /**
     * The exception is ignored. Id 15 marks the remote config fetch as attempted; every other id
     * sets a BooleanRef flag to true, so id 16 needs a BooleanRef target.
     */
    override fun onFailure(e: Exception) {
        when (classId) {
            15 -> {
                val impl = target as RemoteConfigImpl

                impl._attemptedRemoteConfigFetch.value = true
                return
            }
            else -> {
                (target as Ref.BooleanRef).element = true
                return
            }
        }
    }

    /**
     * Forwards to the target's own a without looking at classId.
     */
    override fun a(p0: WebView): Unit {
        val impl = target as g8

        return impl.a(p0)
    }

    /**
     * Independent of classId: the target view and the callback's arguments go to a static POBUtils
     * helper.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val impl = target as View
        return POBUtils.`$r8$lambda$Iq47SWvS_qzOxowtqr4oi7Q64PI`(impl, v, insets)
    }

    /**
     * The request key is ignored; getBoolean returns false when "isAllow" is absent, so permission
     * is requested only for an explicit true.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val impl: NotificationPermissionFragment = target as AggDetailFragment
        if (result.getBoolean("isAllow")) {
            impl.requestPermission()
        }
    }

    /**
     * Id 27 runs the target as a plain Runnable; id 26 and every other id pass the target to a
     * static helper on its own type, so the target must be of that type.
     */
    override fun run() {
        when (classId) {
            26 -> {
                c2.a.`$r8$lambda$WlmO6fBqsBLB6BnF1e88zxjjr_A`(target as c2.a)
                return
            }
            27 -> {
                val impl = target as Runnable

                impl.run()
                return
            }
            else -> {
                i8.`$r8$lambda$hmerY_19dk_7DSnOfx895R6WFY0`(target as i8)
                return
            }
        }
    }
}
