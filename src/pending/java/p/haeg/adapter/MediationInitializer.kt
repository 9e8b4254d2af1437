/*
 * Drives SDK initialization. PollingLoop starts every active adapter in parallel, waits for all of
 * them, then posts a state transition on the app scope. The first pass reports SUCCESS and later
 * passes report SUCCESS_PERIODIC, with the loop waiting the shortest positive adapter interval
 * between passes. ExceptionHandler turns any uncaught coroutine failure into FAILURE_AND_STOP.
 * InitStateTransition applies each state to AdHarbrInitializer's shared flags, event queue and
 * listener. The listener is invoked once and then set to null, so later transitions do not notify
 * it again.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.InitializationFailureReason
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Handles SDK mediation initialization process and manages poller-based adapter lifecycle
 */
internal object MediationInitializer {

    var initJob: Job? = null

    /**
     * Wraps one adapter so it can be awaited as a Deferred; run suspends until the adapter reports
     * ready.
     */
    private class AdapterLoadTask(private val adapter: AdLifecycle) {
        suspend fun run() {
            adapter.suspendUntilReady()
        }
    }

    class ExceptionHandler(
        private val dispatcher: CoroutineDispatcher,
        private val listener: InitStateListener,
    ) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        /**
         * The exception itself is not passed on; it only triggers a FAILURE_AND_STOP transition,
         * launched on the app scope so it still runs after the failing scope is cancelled.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val newState = InitState.FAILURE_AND_STOP
            CoroutineScopes.appScope().launch(dispatcher) {
                InitStateTransition(listener, newState).run()
            }
        }
    }

    class PollingLoop(
        private val adapters: Array<AdLifecycle>,
        private val dispatcher: CoroutineDispatcher,
        private val listener: InitStateListener,
    ) {
        /**
         * Loops until the given scope is cancelled. Each pass fully finishes starting the adapters
         * before the state is reported.
         */
        suspend fun run(scope: CoroutineScope) {
            var newState = InitState.SUCCESS

            while (scope.isActive) {
                startAdapters(scope)

                // Copies the var into a val because the lambda would otherwise read the shared
                // variable, which is set to SUCCESS_PERIODIC at 157 and could change before the
                // coroutine runs.
                val state = newState
                CoroutineScopes.appScope().launch(dispatcher) {
                    InitStateTransition(listener, state).run()
                }

                // Uses the smallest positive interval. For example, intervals of 0, 30000 and 5000
                // give 5000 ms. If no interval is positive the result is 0, and the next pass
                // starts without a pause.
                val minInterval =
                    adapters.filter { it.getInterval() > 0 }
                        .minOfOrNull { it.getInterval() }
                        ?: 0L

                delay(minInterval)
                newState = InitState.SUCCESS_PERIODIC
            }
        }

        /**
         * Waits for every started task with awaitAll; one failing task makes the whole pass fail.
         */
        private suspend fun startAdapters(scope: CoroutineScope) {
            val jobs = ArrayList<Deferred<Unit>>()
            for (adapter in adapters) {
                // ArrayList.add always returns true, so reset runs for each active adapter. It
                // runs right after its task is created, not after the task completes.
                if (adapter.isActive() && jobs.add(scope.async { AdapterLoadTask(adapter).run() })) {
                    adapter.reset()
                }
            }
            jobs.awaitAll()
        }
    }

    private class InitStateTransition(
        private val listener: InitStateListener,
        private val action: InitState,
    ) {

        /**
         * Every branch ends by setting initDone, including failure and unknown states.
         */
        fun run() {

            when (action) {
                // Failure clears initStarted, removes views and discards queued events instead of
                // flushing them. It then reports INTERNAL_ERROR.
                InitState.FAILURE_AND_STOP -> {
                    AdHarbrInitializer.initStarted.set(false)
                    AdHarbrInitializer.qualityAdapterManager.removeAllViews()

                    AdHarbrInitializer.eventQueue.discard()
                    AdHarbrInitializer.initListener?.onFailure(InitializationFailureReason.INTERNAL_ERROR)
                    AdHarbrInitializer.initListener = null
                }

                InitState.SUCCESS -> {
                    AdHarbrInitializer.initStarted.set(true)
                    MuteUtils.applyMuteState()

                    val adSdkRegistry = AdSdkRegistry.getInstance()
                    // The flags are cleared before the reload steps, so entries from an earlier
                    // configuration do not remain.
                    adSdkRegistry.configFlags.clear()
                    adSdkRegistry.featureFlags.clear()
                    adSdkRegistry.loadNativeAdSupport()
                    adSdkRegistry.loadAdSupported()
                    adSdkRegistry.loadAdapterConfigs()
                    adSdkRegistry.applyConfig(adSdkRegistry.currentConfig)
                    adSdkRegistry.loadDefaultSizes()

                    AdHarbrInitializer.qualityAdapterManager.directMediationAdReferences.clear()
                    AdHarbrInitializer.eventQueue.flush()

                    val isForegrounded = AdUtils.isProcessForeground(MibeFen.getContext(), SdkState.getPackageName())
                    val initRunning = AdHarbrInitializer.initRunning.get()

                    // Logs only when the process is in the foreground and initialization is still
                    // marked as running. The time-limit part is true only when FCS is enabled and
                    // the configured limit is above 0; a missing configuration counts as 0.
                    if (isForegrounded && initRunning) {
                        val msg = "Auto play sound state: ${MuteUtils.isMuteEnabled()}, Interstitial Ad Time Limit: ${AdSdkRegistry.getInstance().isFcsEnabled() && (MibeFen.getAHSdkConfiguration()?.getInterstitialAdTimeLimit() ?: 0L) > 0L}"
                        EventReporter.logEvent(5, "pimp", msg)
                    }

                    ErrorReporter2.saveValue("saved_exception_crash", 1, "crash")
                    ErrorReporter2.saveValue("saved_a_crash", 2, "app_crash")

                    val requestManager = AdRequestManager.getInstance()
                    // Pending request tasks are cancelled while holding AdRequestManager.LOCK, and
                    // the timeout task is then scheduled with zero delay.
                    synchronized(AdRequestManager.LOCK) {
                        for (entry in AdRequestManager.pendingRequests.entries) {
                            val req: CrashEntry = entry.value
                            req.task?.cancel()
                        }
                    }
                    AdEventHub.getInstance().eventBus.schedule(requestManager.scheduler, AdRequestManagerTimeoutTask(), 0, TimeUnit.MILLISECONDS, false)

                    AbnormalAdLoader.start(Dispatchers.IO)
                    AdHarbrInitializer.initListener?.onSuccess()
                    AdHarbrInitializer.initListener = null
                }

                // Periodic passes only mark the SDK as started, clear the direct mediation
                // references and flush the queue. They do not reload the registry or notify the
                // listener.
                InitState.SUCCESS_PERIODIC -> {
                    AdHarbrInitializer.initStarted.set(true)
                    AdHarbrInitializer.qualityAdapterManager.directMediationAdReferences.clear()
                    AdHarbrInitializer.eventQueue.flush()
                }
                else -> {}
            }

            AdHarbrInitializer.initDone.set(true)

        }
    }

}
