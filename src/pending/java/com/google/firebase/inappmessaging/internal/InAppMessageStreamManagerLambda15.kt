/*
 * A single callback object stands in for many interfaces. The classId fixed at construction picks
 * the branch inside each overridden method, and first and second hold that branch's inputs, cast
 * to the types the branch expects. The branches cover several jobs: fetching in-app messaging
 * campaigns (branch 1 builds a Maybe chain whose map step is a new instance with id 2 that makes
 * the gRPC call), bumping a rate-limit counter, recording and caching Remote Config fetches, and
 * handling the realtime config stream. Others trace component creation, retry blocked ads, record
 * app reviews, watch connectivity and bridge a coroutine into a Completable. The classId and
 * argument types must match the interface the object is handed to, or the casts fail. Several
 * overrides ignore classId altogether.
 */
@file:Suppress("UNCHECKED_CAST")

package com.google.firebase.inappmessaging.internal

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import androidx.core.provider.FontRequest
import androidx.glance.`GlanceModifier$_CC`
import androidx.media3.session.MediaSessionStubLambda8
import androidx.work.ListenableWorker
import arrow.core.getOrElse
import arrow.core.toOption
import coil.util._Bitmaps
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.google.android.datatransport.cct.CctTransportBackendLambda0
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.flags.impl.zze
import com.google.android.gms.internal.ads.zzbov
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.developers.mobile.targeting.proto.ClientSignalsProto.ClientSignals
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrarLambda8
import com.google.firebase.inappmessaging.model.AutoValue_RateLimit
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.RequestDeduplicator
import com.google.firebase.platforminfo.AutoValue_LibraryVersion
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.google.internal.firebase.inappmessaging.v1.sdkserving.ClientAppInfo
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsRequest
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServingGrpc
import com.welredor.android.event.SessionIdProviderImpl
import com.welredor.android.network.NetworkConnectivityProviderImpl
import com.welredor.android.network.NetworkConnectivityProviderImplCreateBroadcastReceiver1
import com.welredor.android.network.NetworkConnectivityProviderImplGetCurrentStatus1
import com.welredor.android.network.NetworkConnectivityProviderImplGetCurrentStatus2
import com.welredor.android.network.NetworkConnectivityProviderImplLambda2
import com.welredor.android.network.NetworkErrorHandlerImpl
import com.welredor.android.state.StateSynchroniserImplLambda2
import com.pubmatic.sdk.common.cache.POBCacheManager
import io.grpc.Deadline
import io.grpc.stub.ClientCalls
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Maybe
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeEmpty
import io.reactivex.internal.operators.maybe.MaybeFilter
import io.reactivex.internal.operators.maybe.MaybeMap
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.maybe.MaybePeek
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.rx2.RxCancellable
import kotlinx.coroutines.rx2.RxCompletableCoroutine
import org.peltalia.auth.data.repo.AuthRepoImpl2
import org.peltalia.jsbridge.BridgeEncoderKt_tokenAndUser_1_1
import org.peltalia.one.base.data.model.BaseSponsorshipVM
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.one.di.RemoteConfigImpl
import org.peltalia.one.fcm.FcmTopicSubRefreshWorker
import org.peltalia.one.modules.module.SponsorshipModuleViewHolder
import org.peltalia.util.AppReviewRepo
import org.peltalia.util.Tracking

/**
 * Shared callback implementation for several interfaces; [classId] selects the behaviour
 * and [first]/[second] hold the captured values.
 */
class InAppMessageStreamManagerLambda15(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function<Any?, Any?>,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?>,
    ComponentFactory<Any?>,
    SuccessContinuation<Any?, Any?>,
    ObservableOnSubscribe<Any?>,
    SingleTransformer<Any?, Any?>,
    POBCacheManager.ProfileResultListener,
    CompletableOnSubscribe,
    OnFailureListener,
    AHListener {

    /**
     * Stores the task in first and the client in second (id 10), the order the fall-through path
     * of then(task) reads them back in.
     */
    constructor(client: ConfigRealtimeHttpClient, task: Task<*>) : this(10, task, client)

    /**
     * Id 14 puts the handler in first and the function in second, which is what apply(single)
     * casts them to.
     */
    constructor(impl: NetworkErrorHandlerImpl, function: Function0<*>) : this(14, impl, function)

    /**
     * Takes the lock on the deduplicator and drops the pending token request for this key, so a
     * later request for the same key is not handed this finished task. The task is returned
     * unchanged.
     */
    private fun thenRequestDeduplicator(task: Task<Any?>): Any {
        val deduplicator = first as RequestDeduplicator
        val key = second as String
        synchronized(deduplicator) {
            deduplicator.getTokenRequests.remove(key)
            return task
        }
    }

    /**
     * Records the outcome in fetch metadata. A success writes status -1 with the time from date. A
     * throttling exception marks the fetch as throttled, and any other exception marks it failed.
     */
    private fun thenConfigFetchHandler(task: Task<Any?>): Any {
        val handler = first as ConfigFetchHandler
        val date = second as Date
        if (task.isSuccessful) {
            val frcMetadata = handler.frcMetadata
            // Holding frcInfoLock keeps the status and time write in step with any other code that
            // takes the same lock; apply() then saves the preferences asynchronously.
            synchronized(frcMetadata.frcInfoLock) {
                frcMetadata.frcMetadata.edit().putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", date.time).apply()
                return task
            }
        }
        // A failed task that carries no exception returns here and leaves the metadata untouched.
        val exception = task.exception ?: return task
        if (exception is FirebaseRemoteConfigFetchThrottledException) {
            handler.frcMetadata.updateLastFetchAsThrottled()
            return task
        }
        handler.frcMetadata.updateLastFetchAsFailed()
        return task
    }

    /**
     * Dispatches on classId for ids 1, 2 and 3; any other id falls through to the session pair at
     * the end.
     */
    override fun apply(o: Any?): Any? {
        when (classId) {
            // Turns the impression list into a Maybe of a campaign response. It either
            // short-circuits or builds a chain over the upstream `on`.
            1 -> {
                val manager = first as InAppMessageStreamManager
                val on = second as MaybeObserveOn<Any>
                val list = o as CampaignImpressionList
                val maybe: Maybe<*>
                // With automatic collection off, the service is never called, and the result is a
                // response whose expiration timestamp is set to 1L.
                if (!manager.dataCollectionHelper.isAutomaticDataCollectionEnabled) {
                    _Bitmaps.logi(
                        "Automatic data collection is disabled, not attempting campaign fetch from service.",
                    )
                    val builder = FetchEligibleCampaignsResponse.newBuilder()
                    builder.setExpirationEpochTimestampMillis(1L)
                    maybe = Maybe.just(builder.build())
                } else {
                    val lambda = ExecutorsRegistrarLambda8(24)
                    // The upstream is filtered first, so only values that pass reach the fetch
                    // step below.
                    val filter = MaybeFilter(on, lambda, 0)
                    val lambda1 =
                        InAppMessageStreamManagerLambda15(
                            2,
                            manager,
                            list,
                        )
                    // Each surviving value is mapped by a new instance with id 2, which carries
                    // the manager and the impression list into the blocking service call.
                    val map = MaybeMap(filter, lambda1, 0)
                    val builder2 = FetchEligibleCampaignsResponse.newBuilder()
                    builder2.setExpirationEpochTimestampMillis(1L)
                    // This is the same expiration-1L response as in the disabled branch, passed to
                    // the next stage over the mapped result.
                    val just = Maybe.just(builder2.build())
                    val filter1 = MaybeFilter(map, just, 1)
                    val lambda2 = ExecutorsRegistrarLambda8(25)
                    val emptyConsumer = Functions.EMPTY_CONSUMER
                    // Each MaybePeek wraps the previous stage, so these callbacks run in the order
                    // they are built: this lambda, the manager's, the analytics manager's, then
                    // the test device helper's.
                    val peek =
                        MaybePeek(
                            filter1,
                            lambda2,
                            emptyConsumer,
                        )
                    val lambda3 =
                        InAppMessageStreamManagerLambda1(
                            manager,
                            1,
                        )
                    val peek3 =
                        MaybePeek(
                            peek,
                            lambda3,
                            emptyConsumer,
                        )
                    val analyticsEventsManager = manager.analyticsEventsManager
                    val lambda4 =
                        CctTransportBackendLambda0(
                            analyticsEventsManager,
                            12,
                        )
                    val peek5 =
                        MaybePeek(
                            peek3,
                            lambda4,
                            emptyConsumer,
                        )
                    val testDeviceHelper: zzbov = manager.testDeviceHelper
                    val lambda6 =
                        CctTransportBackendLambda0(
                            testDeviceHelper,
                            13,
                        )
                    val peek6 =
                        MaybePeek(
                            peek5,
                            lambda6,
                            emptyConsumer,
                        )
                    // Unlike the stages above, this lambda goes into the second consumer slot,
                    // with the empty consumer in the first.
                    val lambda7 = ExecutorsRegistrarLambda8(26)
                    val peek7 =
                        MaybePeek(
                            peek6,
                            emptyConsumer,
                            lambda7,
                        )
                    val empty = MaybeEmpty.INSTANCE
                    val zze1 = zze(empty, 11)
                    // The final stage takes an operator built over the empty Maybe, and its result
                    // is what this branch returns.
                    maybe = MaybeMap(peek7, zze1, 2)
                }
                return maybe
            }
            // Builds a FetchEligibleCampaignsRequest and blocks the calling thread on the unary
            // gRPC call for up to 30 seconds.
            2 -> {
                val manager = first as InAppMessageStreamManager
                val list = second as CampaignImpressionList
                val result = o as InstallationIdResult
                val apiClient = manager.apiClient
                _Bitmaps.logi("Fetching campaigns from service.")
                val providerInstaller = apiClient.providerInstaller
                // If the security provider cannot be installed, the stack trace is printed and the
                // fetch goes ahead anyway.
                try {
                    com.google.android.gms.security.ProviderInstaller.installIfNeeded(providerInstaller.application)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                }
                val client = apiClient.grpcClient.get()
                val builder = FetchEligibleCampaignsRequest.newBuilder()
                builder.setProjectNumber(apiClient.firebaseApp.options.gcmSenderId)
                // Already-seen campaigns are sent so the service can leave them out.
                builder.addAllAlreadySeenCampaigns(list.alreadySeenCampaignsList)
                val signalsBuilder = ClientSignals.newBuilder()
                // Client signals come from the device at call time: SDK level, default locale and
                // default time zone id.
                signalsBuilder.setPlatformVersion(Build.VERSION.SDK_INT.toString())
                signalsBuilder.setLanguageCode(Locale.getDefault().toString())
                signalsBuilder.setTimeZone(TimeZone.getDefault().id)
                val application = apiClient.application
                val versionName: String? =
                    try {
                        application.packageManager
                            .getPackageInfo(application.packageName, 0).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.e("FIAM.Headless", "Error finding versionName : " + e.message)
                        null
                    }
                // The app version is left out when the package lookup fails or returns an empty
                // name.
                if (!TextUtils.isEmpty(versionName)) {
                    signalsBuilder.setAppVersion(versionName)
                }
                builder.setClientSignals(signalsBuilder.build())
                val appInfoBuilder = ClientAppInfo.newBuilder()
                appInfoBuilder.setGmpAppId(apiClient.firebaseApp.options.applicationId)
                // The installation id and its token identify this app instance to the service.
                appInfoBuilder.setAppInstanceId(result.installationId)
                appInfoBuilder.setAppInstanceIdToken(result.installationTokenResult.token)
                builder.setRequestingClientApp(appInfoBuilder.build())
                val request = builder.build()
                val stub = client.stub
                val options = stub.callOptions.withDeadline(Deadline.after(30000L, TimeUnit.MILLISECONDS))
                var response =
                    ClientCalls.blockingUnaryCall(
                        stub.channel,
                        InAppMessagingSdkServingGrpc.getFetchEligibleCampaignsMethod(),
                        options,
                        request,
                    )
                // Keep the cache expiration between one minute and three days from now, else one day.
                if (response.expirationEpochTimestampMillis >= System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1L) &&
                    response.expirationEpochTimestampMillis <= System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3L)
                ) {
                    return response
                }
                // For example, if the service returns an expiration 30 seconds from now, it is
                // under the one-minute floor, so it becomes now plus 86,400,000 ms.
                response =
                    response.toBuilder()
                        .setExpirationEpochTimestampMillis(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1L))
                        .build()
                return response
            }
            // Copies the rate limit with this limiter's counter raised by one. A counter at 4 is
            // stored as 5 under the foreground limiter key, replacing any earlier entry for that
            // key; the original message stays as it was.
            3 -> {
                val rateLimit = this.first as RateLimitProto.RateLimit
                val limiter = this.second as AutoValue_RateLimit
                val counter = o as RateLimitProto.Counter
                val incremented =
                    RateLimitProto.Counter.newBuilder(counter)
                        .clearValue()
                        .setValue(counter.value + 1L)
                        .build()
                val rateLimitBuilder =
                    RateLimitProto.RateLimit.newBuilder(
                        rateLimit,
                    ).putLimits("APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY", incremented)
                return rateLimitBuilder.build()
            }
        }
        // Fallback for any other id: pairs the user id with the provider's timestamp, read at the
        // moment apply runs.
        val userId = first as String
        val impl = second as SessionIdProviderImpl
        return Pair(userId, impl.timestamp)
    }

    /**
     * Adds an error side effect to the Single. doOnError only observes, so the error still reaches
     * downstream subscribers.
     */
    override fun apply(single: Single<Any?>): Single<Any?> {
        val connectivityObserver =
            first as NetworkErrorHandlerImpl
        val string1 = second as Function0<*>
        var lambda =
            BridgeEncoderKt_tokenAndUser_1_1(
                connectivityObserver,
                string1,
            )
        return single.doOnError(
            StateSynchroniserImplLambda2(
                lambda,
                5,
            ),
        )
    }

    /**
     * Id 6 builds a library version entry for the name in first; any other id runs the wrapped
     * component's factory inside a trace section.
     */
    override fun create(fontRequest: FontRequest): Any? {
        when (this.classId) {
            6 -> {
                val version: String
                val string1 = this.first as String
                val config = this.second as MediaSessionStubLambda8
                val context = fontRequest.get(Context::class.java) as Context
                // The nested config's own classId picks which device or app fact becomes the
                // version string.
                when (config.classId) {
                    21 -> {
                        val applicationInfo = context.applicationInfo
                        version =
                            if (applicationInfo != null) {
                                applicationInfo.targetSdkVersion.toString()
                            } else {
                                ""
                            }
                    }
                    // minSdkVersion is read only on API 24 and above; earlier devices, or a null
                    // applicationInfo, give an empty string.
                    22 -> {
                        val applicationInfo = context.applicationInfo
                        version =
                            if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                                applicationInfo.minSdkVersion.toString()
                            } else {
                                ""
                            }
                    }
                    // Checks run in order, so a device that reports both television and watch
                    // features yields "tv". The embedded check needs API 26, and a device matching
                    // none gives "".
                    23 -> {
                        version =
                            if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                                "tv"
                            } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                                "watch"
                            } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                                "auto"
                            } else if (Build.VERSION.SDK_INT >= 26 &&
                                context.packageManager.hasSystemFeature("android.hardware.type.embedded")
                            ) {
                                "embedded"
                            } else {
                                ""
                            }
                    }
                    else -> {
                        // The installer package name is passed through safeValue; no installer
                        // gives an empty string.
                        val installerPackageName =
                            context.packageManager
                                .getInstallerPackageName(context.packageName)
                        version =
                            if (installerPackageName != null) {
                                FirebaseCommonRegistrar.safeValue(installerPackageName)
                            } else {
                                ""
                            }
                    }
                }
                return AutoValue_LibraryVersion(string1, version)
            }
        }
        val string = first as String
        val component = second as Component<Any?>
        // endSection sits in finally so the trace section is closed even when the factory throws;
        // the begin and end calls pair on the same thread.
        try {
            Trace.beginSection(string)
            val component2 = component.factory
            return component2.create(fontRequest)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Retries a blocked ad until retryCount reaches 4. For example, at count 3 a block raises it
     * to 4 and requests a new bid; the next block sees 4 and gives up.
     */
    override fun onAdBlocked(adIncidentInfo: AdIncidentInfo?) {
        val holder = first as SponsorshipModuleViewHolder
        val module = second as BaseSponsorshipVM
        if (holder.retryCount >= 4) {
            val string = adIncidentInfo?.unitId
            `GlanceModifier$_CC`.m_5("retry reach limit ", string, "MibeFenSDK")
            // Clears the last unit id and both load flags, then hides the header, root view and
            // banner.
            var adIncidentInfo1 = null
            var isAdLoading = false
            var isAdLoaded = false
            holder.lastUid = adIncidentInfo1
            holder.isLoaded = isAdLoading
            holder.isLoading = isAdLoaded
            holder.headerTxt.visibility = 8
            holder.rootView.visibility = 8
            holder.pobBanner.visibility = 8
        } else {
            var str2 = 1
            val camelCaseKt2 = holder.retryCount + str2
            holder.retryCount = camelCaseKt2
            val analytics = (AppGraphInstance.appGraph as NPROneAppGraphImpl).analytics as AnalyticsInstance
            val str = adIncidentInfo?.unitId
            // The reason is the name of the first block reason; when adIncidentInfo is null, both
            // bundle values are null.
            val str4 = adIncidentInfo?.blockReasons?.get(0)?.name
            val bundle = Bundle()
            bundle.putString("adUnitId", str)
            bundle.putString("reason", str4)
            analytics.fb
                .logEvent(
                    "ad_blocked",
                    bundle,
                )
            // Requests a new bid and load for the same module after logging the ad_blocked event.
            holder.requestBidAndLoadAds(module)
        }
    }

    /**
     * Id 4 finishes the given intent, id 17 handles a Remote Config fetch result, and any other id
     * records a completed app review.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.classId) {
            4 -> {
                (first as EnhancedIntentService).finishTask(second as Intent)
            }
            17 -> {
                val mutableStateFlow2 =
                    (first as RemoteConfigImpl)._attemptedRemoteConfigFetch
                val function0 = second as () -> Unit
                // The attempted flag is set before the result is checked, so it turns true on
                // failure too.
                mutableStateFlow2.value = true
                if (!task.isSuccessful) {
                    val errorMessage = task.exception?.message
                    val bundle = Bundle()
                    bundle.putString("name", "FirebaseRemoteConfig")
                    bundle.putString("type", "fetch")
                    // The description is added only when the exception has a message; the bad_sdk
                    // event is logged either way.
                    if (errorMessage != null) {
                        val str = AnalyticsInstance.fbEvent(errorMessage)
                        bundle.putString("description", str)
                    }
                    val analytics =
                        (AppGraphInstance.appGraph as NPROneAppGraphImpl).analytics as AnalyticsInstance
                    analytics.event("bad_sdk", bundle)
                } else {
                    // The callback runs only after a successful fetch.
                    function0.invoke()
                }
            }
            else -> {
                val repo = first as AppReviewRepo
                val trigger = second as String
                Log.d("AppReview", "completed")
                // Saves the review time. Two separate edits follow, one for the timestamp and one
                // for the trigger, each applied asynchronously.
                val preferences = repo.context.applicationContext
                    .getSharedPreferences("NPROnePreferences", 4).edit()
                preferences.putLong("appreviewTimestamp", Calendar.getInstance().timeInMillis)
                preferences.apply()
                val preferences2 = repo.context.applicationContext
                    .getSharedPreferences("NPROnePreferences", 4).edit()
                // Keys the current version name by the trigger string, so each trigger records the
                // version in which it last completed.
                preferences2.putString(trigger, repo.versionName)
                preferences2.apply()
            }
        }
    }

    /**
     * Logs the failure and sets the shared ref to Result.retry(), overwriting whatever it held
     * before.
     */
    override fun onFailure(exception: Exception) {
        val worker = first as FcmTopicSubRefreshWorker
        val objectRef = second as Ref.ObjectRef<ListenableWorker.Result>
        Tracking.instance(worker.applicationContext).developer("FCMInstanceId", "success")
        AppGraphInstance.appGraph as NPROneAppGraphImpl
        Tracking.logException(exception)
        objectRef.element = ListenableWorker.Result.retry()
    }

    /**
     * Forwards the profile flag, along with the cache manager and context, to the manager's static
     * handler.
     */
    override fun onProfileResult(o: Boolean) {
        POBCacheManager.`$r8$lambda$GjNXhGHff6u5KOxSIFsYvsBMFNE`(
            first as POBCacheManager,
            second as Context,
            o,
        )
    }

    /**
     * Emits connectivity status: one value now, then values through a receiver for
     * connectivity-change broadcasts.
     */
    override fun subscribe(observableEmitter: ObservableEmitter<Any?>) {
        val impl = first as NetworkConnectivityProviderImpl
        val context = second as Context
        val receiver = NetworkConnectivityProviderImplCreateBroadcastReceiver1(impl, observableEmitter)
        // The receiver is registered before the first status is read, so a change right after that
        // read still produces a broadcast.
        context.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        val disposable =
            NetworkConnectivityProviderImplLambda2(context, receiver, impl)
        // RxJava runs the cancellable once, when the subscriber disposes or the emitter ends; it
        // is given the context, receiver and impl it needs.
        observableEmitter.setCancellable(disposable)
        // The current status is emitted only if the subscriber has not disposed during
        // registration.
        if (!observableEmitter.isDisposed) {
            val networkInfo =
                impl.connectivityManager
                    .activeNetworkInfo
            // A null activeNetworkInfo becomes an empty Option, so the status comes from the
            // GetCurrentStatus2 fallback instead.
            var ifNullOrEmpty =
                networkInfo.toOption()
                    .map(NetworkConnectivityProviderImplGetCurrentStatus1)
                    .getOrElse(NetworkConnectivityProviderImplGetCurrentStatus2)
            observableEmitter.onNext(ifNullOrEmpty)
        }
    }

    /**
     * Ignores the incoming result. It caches the container as a completed task, under the client's
     * lock, and returns a new completed task for the same container.
     */
    override fun then(result: Any?): Task<Any?> {
        val client = first as ConfigCacheClient
        val container = second as ConfigContainer
        synchronized(client) {
            client.cachedContainerTask = Tasks.forResult(container)
        }
        return Tasks.forResult<Any?>(container)
    }

    override fun then(task: Task<Any?>): Any? {
        when (this.classId) {
            // Id 5 clears the deduplicator entry and passes the original task on.
            5 -> {
                thenRequestDeduplicator(task)
                return task
            }
            // Id 8 hands the task to fetchIfCacheExpiredAndNotThrottled, with 0L as the second
            // argument and the headers map from second.
            8 -> {
                return (first as ConfigFetchHandler)
                    .fetchIfCacheExpiredAndNotThrottled(
                        task as Task<ConfigContainer>,
                        0L,
                        second as HashMap<String, String>,
                    )
            }
            // Id 9 records the fetch outcome in metadata and passes the original task on.
            9 -> {
                thenConfigFetchHandler(task)
                return task
            }
        }
        // Reached by the id 10 constructor: opens the realtime config stream from the connection
        // task and decides whether to retry afterwards.
        val client = second as ConfigRealtimeHttpClient
        val connectionTask = first as Task<*>
        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            // A failed connection task is turned into an IOException. It is then logged, and with
            // no response code the finally block treats the failure as retryable.
            if (!connectionTask.isSuccessful) {
                throw IOException(connectionTask.exception)
            }
            // The running flag is set only once a connection exists; finally clears it on every
            // path.
            client.setIsHttpConnectionRunning(true)
            connection = connectionTask.result as HttpURLConnection
            responseCode = connection.responseCode
            if (responseCode == 200) {
                synchronized(client) {
                    // A 200 resets the remaining retries to 8 and clears the backoff before
                    // listening for notifications on the open connection.
                    client.httpRetriesRemaining = 8
                }
                client.metadataClient.setRealtimeBackoffMetadata(0, ConfigMetadataClient.NO_BACKOFF_TIME)
                client.startAutoFetch(connection).listenForNotifications()
            }
        } catch (e: IOException) {
            Log.d(
                "FirebaseRemoteConfig",
                "Exception connecting to real-time RC backend. Retrying the connection...",
                e,
            )
        } finally {
            ConfigRealtimeHttpClient.closeRealtimeHttpStream(connection)
            client.setIsHttpConnectionRunning(false)
            // A missing response code always counts as retryable, so the failure time is recorded
            // for backoff.
            val retryable = responseCode == null || ConfigRealtimeHttpClient.isStatusCodeRetryable(responseCode)
            if (retryable) {
                client.updateBackoffMetadataWithLastFailedStreamConnectionTime(Date(System.currentTimeMillis()))
            }
            // After a 200 stream ends, or after a retryable failure, a reconnect is scheduled for
            // when the backoff ends. Other codes stop retrying and report an error.
            if (retryable || responseCode == 200) {
                client.retryHttpConnectionWhenBackoffEnds()
            } else {
                // A non-200 code that isStatusCodeRetryable rejects, such as a hypothetical 400,
                // produces this message with the code filled in.
                var message = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    responseCode,
                )
                // For 403, the message is parsed from the connection's error stream instead.
                if (responseCode == 403) {
                    message = ConfigRealtimeHttpClient.parseForbiddenErrorResponseMessage(connection!!.errorStream)
                }
                client.propagateErrors(FirebaseRemoteConfigServerException(responseCode!!, 0, message))
            }
        }
        // The task always completes with null; outcomes reach callers through the client's error
        // and retry paths instead.
        return Tasks.forResult<Any?>(null)
    }

    /**
     * Runs the suspend block as a coroutine that completes or errors the Completable.
     */
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    override fun subscribe(completableEmitter: CompletableEmitter) {
        val context = first as CoroutineContext
        val netCompletable = second as AuthRepoImpl2
        // Combines the given context with GlobalScope's context to form the context of the new
        // coroutine.
        val newContext = GlobalScope.newCoroutineContext(context)
        val rxCompletableCoroutine = RxCompletableCoroutine(newContext, completableEmitter)
        // The cancellable is set before start, so disposing the Completable cancels the coroutine
        // even while it is still starting.
        completableEmitter.setCancellable(RxCancellable(rxCompletableCoroutine))
        // CoroutineStart.DEFAULT schedules the block on the context's dispatcher, with the
        // coroutine as both its receiver and its completion.
        rxCompletableCoroutine.start(CoroutineStart.DEFAULT, rxCompletableCoroutine, netCompletable)
    }
}
