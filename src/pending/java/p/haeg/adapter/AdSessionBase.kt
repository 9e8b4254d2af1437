/*
 * Verifies one ad session. When the ad loads or is displayed, a subclass supplies the ad view and
 * a verification JSON, the JSON is checked for blocked URLs, and the result is reported as
 * verified or blocked through the config's eventsBridge. The init block sets up two more block
 * paths. A WebView block listener is handed to the AdSession tracker, and an event-bus listener
 * handles a full-screen ad that runs past its duration limit. The lateinit fields tracker and
 * adapter must be set before any callback, lifecycle call or release runs; startNativeTracking
 * sets tracker, and adapter is never set in this class. release drops params, pollerStats and
 * pollingTimer, so any later reporting call that uses !! throws.
 */
package p.haeg.adapter

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

/**
 * Base class for ad implementations.
 */

abstract class AdSessionBase(params: AdSessionConfig, adCheckManager: AdCheckManager) : AdNetworkAdapter(params.scope, adCheckManager) {
    /**
     * Nullable only so release can drop it; every reporting path reads it with !!, so reporting
     * after release throws NullPointerException.
     */
    var params: AdSessionConfig? = params
    /**
     * Kept after registration in init so that release can remove exactly this listener from the
     * bus.
     */
    var pollingTimer: EventBusParams<Long>? = null
    val adFormat: AdFormat
    /**
     * One checker is shared with eventTracker, so URL checks here and the checks made inside
     * AdSession use the same instance.
     */
    var pollerStats: DomainBlockChecker?
    var state: AdStateResult
    val eventTracker: AdSession

    /**
     * Set by startNativeTracking; reading it earlier, including in release, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tracker: AdUnitHandler
    /**
     * Never assigned in this class, so it must be set before init's listeners fire or any
     * lifecycle method runs.
     */
    lateinit var adapter: BaseAdView2

    init {
        // Handed to AdSession below, so WebView blocks detected there come back through
        // reportBlockedReasons with the WebView as the identifier source.
        val blockListener = object : WebViewAdBlockListener {
            override fun onAdBlocked(
                reference: WeakReference<WebView>,
                reasons: Array<AdBlockReason?>
            ) {
                reportBlockedReasons(reference.get(), reasons)
            }

            // When AdSession releases this listener, it dispatches onDataExtracted with the
            // adapter's ad type rather than freeing anything.
            override fun release() {
                adState.eventBus.dispatch(AdEvent.onDataExtracted, adapter.getAdType())
            }
        }
        // Fires when a full-screen ad passes its duration limit. The ad is then treated as blocked
        // with APP_EXPERIENCE_FORCE_CLOSE_AD: the block goes on the bus, the duration goes to
        // tracker, the publisher is notified, and AdSession tracking stops.
        pollingTimer =
            EventBusParams<Long>(
                AdEvent.onFullScreenAdExceededLimitDuration
            ) { duration ->
                val reasons = arrayOf<AdBlockReason?>(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)
                adState.eventBus.dispatch(AdEvent.onAdBlocked, reasons)
                tracker.reportDuration(duration)

                // Passes null to getAdIdentifier because this event carries no view or activity
                // reference.
                this.params!!.eventsBridge.notifyAdBlocked(
                    this.params!!.adData.getAdObject(),
                    adFormat,
                    adapter.getSdk(),
                    adapter.getAdIdentifier(null),
                    adapter.getAdUnitId(),
                    this.params!!.listener,
                    this.params!!.sessionTimer,
                    reasons
                )
                eventTracker.stopTracking()
            }
        // The lambda reads adFormat and eventTracker, which are assigned below, so it relies on
        // the event not firing before init completes.
        adState.eventBus.addEventListener(pollingTimer!!)
        adFormat = adCheckManager.adFormat
        pollerStats = DomainBlockChecker()
        eventTracker = AdSession(
            listener = blockListener,
            adFormat = adFormat,
            injectedObj = params.adData.getAdObject(),
            domainBlockChecker = pollerStats!!,
            isBlocked = false
        )
        // Stays UNKNOWN until verifyAndReport settles on a result; release resets it to UNKNOWN.
        state = AdStateResult.UNKNOWN
    }

    /**
     * latestRef may be an Activity, a WebView or null; it is only passed on for the adapter to
     * derive the ad identifier.
     */
    fun reportBlockedReasons(
        latestRef: Any?,
        reasons: Array<AdBlockReason?>
    ) {
        params!!.eventsBridge.notifyAdBlocked(
            params!!.adData.getAdObject(),
            adFormat,
            adapter.getSdk(),
            adapter.getAdIdentifier(latestRef),
            adapter.getAdUnitId(),
            params!!.listener,
            params!!.sessionTimer,
            reasons
        )
    }

    /**
     * Teardown runs tracker, adapter, then eventTracker, while params still exists, and only then
     * drops the references. If startNativeTracking never ran, the first line throws.
     */
    final override fun release() {
        tracker.release()
        adapter.destroy()
        eventTracker.release()
        pollerStats = null
        state = AdStateResult.UNKNOWN
        params?.release()
        params = null
        pollingTimer?.let { adState.eventBus.removeEventListener(it) }
        pollingTimer = null
        super.release()
    }

    /**
     * The activity comes from latestRef when that is an Activity, otherwise from ReflectionUtils.
     * It is attached and dispatched even when no ad view is found.
     */
    override fun onAdDisplayed(latestRef: Any?) {
        super.onAdDisplayed(latestRef)
        val activity = (latestRef as? Activity) ?: ReflectionUtils.getCurrentActivity()

        adapter.attachActivity(activity)
        adState.eventBus.dispatch(AdEvent.onAdActivityDisplayed, activity)

        val adView = resolveView(latestRef)
        adapter.attachView(adView)
        adView?.let { view ->
            verifyAndReport(latestRef, view)
        }

    }

    /**
     * Returns the ad view for this format; null skips verification.
     */
    abstract fun resolveView(schedulerRef: Any?): Any?

    fun verifyAndReport(latestRef: Any?, adView: Any) {
        // With no URL matches, the ad is VERIFIED. Otherwise each match is sent to tracker and
        // only BLOCKED reasons are collected. For example, matches [ALLOWED, BLOCKED(r1)] give
        // BLOCKED with reasons {r1}, and [ALLOWED, ALLOWED] give VERIFIED.
        val result = buildVerificationJson()
        tracker.attachVerification(latestRef, result)

        try {
            val matches = pollerStats!!.findBlockedUrls(result)
            if (matches.isEmpty()) {
                state = AdStateResult.VERIFIED
                params!!.eventsBridge.notifyAdVerified(
                    params!!.adData.getAdObject(),
                    adFormat,
                    adapter.getSdk(),
                    params!!.sessionTimer
                )
            } else {

                // The set collapses duplicates, so two blocked matches with the same reason report
                // it once.
                val blockedReasons = HashSet<AdBlockReason?>()
                val allMatches = matches

                for (macthed in allMatches) {
                    // Matches in any other state are neither sent nor counted.
                    when (macthed.state) {

                        DomainBlockCheckerConstants.DOMAIN_BLOCK_CHECK_RESULT_BLOCKED -> {
                            blockedReasons.add(
                                macthed.reason
                            )
                            tracker.sendResult(
                                result,
                                macthed,
                                true,
                                false
                            )
                        }

                        DomainBlockCheckerConstants.DOMAIN_BLOCK_CHECK_RESULT_ALLOWED -> {
                            tracker.sendResult(
                                result,
                                macthed,
                                false,
                                false
                            )
                        }
                    }
                }
                // The block is reported only after the adapter's trackActivity runs and
                // eventTracker stops.
                if (blockedReasons.isNotEmpty()) {
                    state = AdStateResult.BLOCKED
                    adapter.trackActivity()
                    eventTracker.stopTracking()
                    reportBlockedReasons(
                        latestRef,
                        blockedReasons.toTypedArray()
                    )
                } else {
                    // Reached when every match was in an allowed or other non-blocked state.
                    state = AdStateResult.VERIFIED
                    params!!.eventsBridge.notifyAdVerified(
                        params!!.adData.getAdObject(),
                        adFormat,
                        adapter.getSdk(),
                        params!!.sessionTimer
                    )
                }
            }
        } catch (e: JSONException) {
            // On a JSON failure nothing is reported, and state keeps whatever value it had before.
            e.printStackTrace()
        }
    }

    abstract fun buildVerificationJson(): JSONObject

    override fun show() {
        tracker.show()
    }

    final override fun load() {
        tracker.load()
    }

    /**
     * Resets the AdSession JS bridge before extracting the view. Unlike onAdDisplayed, this does
     * not call the superclass.
     */
    override fun onAdLoaded(latestRef: Any?) {
        eventTracker.jsBridge?.reset()
        val adView = extractData(latestRef)
        adapter.attachView(adView)
        adView?.let { view ->
            verifyAndReport(latestRef, view)
        }
    }

    abstract fun extractData(latestRef: Any?): Any?

    final override fun onAdClosed() {
        super.onAdClosed()
    }

    final override fun getAdState(): AdStateResult {
        return AdStateResult.getMergedStateResult(state, eventTracker.state)
    }

    final override fun getSdk(): AdSdk {
        return adapter.getSdk()
    }

    /**
     * Does nothing, and final keeps subclasses from adding stop handling.
     */
    final override fun onStop() {

    }

    /**
     * bindNativeView runs first because the payload reads the adapter's SDK, placement and bundle.
     * adapter must also be an AdCallbackProvider, or the casts throw ClassCastException. Tracker
     * is built, set up, then bound with adapter to eventTracker. App experience counts as on
     * whenever sessionTimer is present.
     */
    fun startNativeTracking(
        latestRef: Any?, adData: AdViewInfo,
        callback: ConfigCallback?
    ) {
        bindNativeView(latestRef, adData)
        val unitId = adData.adUnitId
        val extra = ConfigPayload(unitId, adapter.getSdk())
        extra.adFormat = adFormat
        extra.requestFormat = AdFormat.NATIVE
        extra.placement = adapter.getPlacement()
        extra.bundle = adapter.getBundle()

        tracker = AdUnitHandler(
            payload = extra,
            adCallbackProvider = adapter as AdCallbackProvider,
            jsBridge = null,
            adFormat = adFormat,
            eventBus = adState.eventBus,
            isAppExperienceOn = params!!.sessionTimer != null,
            isAhSDKCheckParamPresent = adState.sdkCheckAdded
        )
        tracker.setup(
            unitId,
            adapter,
            (adapter as AdCallbackProvider).callbacks,
            null
        )
        eventTracker.bind(adapter, tracker)
    }

    abstract fun bindNativeView(latestRef: Any?, adData: AdViewInfo)
}
