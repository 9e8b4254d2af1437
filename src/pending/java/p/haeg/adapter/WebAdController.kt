/*
 * Drives the inspection of one ad web view, with every step sharing one mutable ConfigPayload in
 * params. attachWebView starts the work once and collectParams fills params from the ad adapter.
 * fetchHtml and fetchTag pull page HTML and tag through evaluateJavascript. dispatch chains a page
 * URL lookup, the tag and HTML fetches, and sendRequests, and can hide a banner first and clear
 * the web view afterwards. Steps hand control onward by posting SafeCallable continuations to
 * TaskDispatcher, and setup must come first because several methods dereference params with !!.
 */
package p.haeg.adapter

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import p.haeg.adapter.SafeCallable.Task2

class WebAdController(
    @JvmField val adFormat: AdFormat,
    @JvmField var eventDispatcher: AppEventBus?,
    @JvmField val preloadFirst: Boolean,
    @JvmField val hasExtraSteps: Boolean
) : WebViewController {

    /**
     * When set, clearWebView casts this to BridgeHandler to reach its web tracker.
     */
    @JvmField var owner: AdAdapterMarker? = null
    @JvmField var adView: AdAdapter? = null
    /**
     * Written by setup, attachWebView, collectParams and sendRequests, and replaced by refresh
     * with a copy under a new request id.
     */
    @JvmField var params: ConfigPayload? = null
    @JvmField var adInfo: NativeCreativeType? = null
    @JvmField var sender: ConfigCallback? = null

    /**
     * Makes attachWebView run once; release clears it so a later attach can run again.
     */
    @JvmField val started = AtomicBoolean(false)
    @JvmField val ready = AtomicBoolean(false)
    /**
     * Makes clearWebView act once; release does not reset it.
     */
    @JvmField val finished = AtomicBoolean(false)
    /**
     * Once set, later fetchHtml and fetchTag calls park their callbacks in the queues below
     * instead of running the script again.
     */
    @JvmField val htmlRequested = AtomicBoolean(false)
    @JvmField val tagRequested = AtomicBoolean(false)
    @JvmField var tagQueue = SyncList<SafeCallable?>()
    @JvmField var htmlQueue = SyncList<SafeCallable?>()

    /**
     * Creates params keyed by configId and the adapter's network key; other methods rely on this
     * having run.
     */
    fun setup(configId: String, adView: AdAdapter, adInfo: NativeCreativeType, sender: ConfigCallback) {
        this.adView = adView
        this.params = ConfigPayload(configId, adView.getNetworkKey())
        this.adInfo = adInfo
        this.sender = sender
    }

    /**
     * With no live web view or adView, this only posts v. Otherwise it copies tag, extra info,
     * HTML and page URL from staticParams into params. It sends one request for an HTML fetch, or
     * one cloned request per event. Example: htmlFetch false with three events sends three
     * requests; with no events it sends none but still posts v. A JSONException skips v.
     */
    fun sendRequests(
        weakRef: WeakReference<WebView?>?,
        events: List<BlMatchResult>,
        hideAdView: Boolean,
        htmlFetch: Boolean,
        staticParams: ConfigPayload?,
        v: SafeCallable?
    ) {
        if (weakRef == null || weakRef.get() == null || adView == null) {
            TaskDispatcher.getInstance().post(v)
            return
        }
        try {
            // When dispatch has no sender, staticParams is the params object itself, so these
            // copies change nothing.
            params!!.tag = staticParams!!.tag
            params!!.extraInfo = staticParams.extraInfo
            params!!.html = staticParams.html
            params!!.pageUrl = staticParams.pageUrl
            if (htmlFetch) {
                sendPayload(hideAdView, htmlFetch, params!!)
            } else {
                for (bl in events) {
                    // Cloning keeps each event's match data off the shared params.
                    val clone = ConfigPayload(params!!, params!!.requestId)
                    clone.applyMatch(bl)
                    sendPayload(hideAdView, htmlFetch, clone)
                }
            }
            TaskDispatcher.getInstance().post(v)
        } catch (e: JSONException) {
            // the callback is not posted when a request cannot be built
        }
    }

    /**
     * Later requests carry the fresh random UUID as their request id.
     */
    override fun refresh() {
        params = ConfigPayload(params!!, UUID.randomUUID())
    }

    /**
     * Only banners are hidden. Visibility 4 is View.INVISIBLE, which keeps the layout space. The
     * change is posted to the UI thread because views must be changed there.
     */
    fun hideAdView(weakRef: WeakReference<WebView?>?) {
        if (adFormat != AdFormat.BANNER) return
        if (weakRef == null || weakRef.get() == null) return
        AdUtils.runOnUiThread(Runnable {
            val target = adView?.getContentView()
            if (target is View) {
                target.visibility = 4
            }
        })
    }

    /**
     * The script runs only when params has no HTML yet and the web view and adView are live;
     * otherwise v is posted at once. The first qualifying call sets htmlRequested and hands v to
     * HtmlResultCallback, and later ones queue v.
     */
    fun fetchHtml(weakRef: WeakReference<WebView?>?, v: SafeCallable?) {
        val payload = params
        if (payload != null && TextUtils.isEmpty(payload.html) &&
            weakRef != null && weakRef.get() != null && adView != null
        ) {
            if (htmlRequested.get()) {
                htmlQueue.add(v)
                return
            }
            htmlRequested.set(true)
            AdUtils.runOnUiThread(Runnable {
                // evaluateJavascript has to be called on the UI thread, hence the hop.
                weakRef.get()!!.evaluateJavascript("window.getHtml();", SafeValueCallback(HtmlResultCallback(this, v)))
            })
            return
        }
        TaskDispatcher.getInstance().post(v)
    }

    /**
     * Sources are tried in order: an existing tag, then the adapter's inline tag, then
     * window.getTag(). Example: params.tag is empty and getInlineTag returns a value, so that
     * value is stored and v is posted with no script run.
     */
    fun fetchTag(weakRef: WeakReference<WebView?>?, v: SafeCallable?) {
        val payload = params
        if (payload == null || !TextUtils.isEmpty(payload.tag)) {
            TaskDispatcher.getInstance().post(v)
            return
        }
        val inlineTag = adView?.getInlineTag() ?: ""
        if (!TextUtils.isEmpty(inlineTag)) {
            params!!.tag = inlineTag
            TaskDispatcher.getInstance().post(v)
            return
        }
        if (weakRef == null || weakRef.get() == null || adView == null) {
            TaskDispatcher.getInstance().post(v)
            return
        }
        // After the first script request, callers wait in tagQueue.
        if (tagRequested.get()) {
            tagQueue.add(v)
            return
        }
        tagRequested.set(true)
        AdUtils.runOnUiThread(Runnable {
            weakRef.get()!!.evaluateJavascript("window.getTag();", SafeValueCallback(TagResultCallback(this, v)))
        })
    }

    /**
     * Restores a banner hidden by hideAdView after a 150 ms delay. It acts only if the view is
     * still INVISIBLE, so a view set to another state is left alone.
     */
    fun showAdView() {
        if (adFormat != AdFormat.BANNER) return
        AdUtils.runDelayed(Runnable {
            val target = adView?.getContentView()
            if (target is View && target.getVisibility() == 4) {
                target.setVisibility(0)
            }
        }, 150)
    }

    /**
     * Initializes the SDK once, then fills params from adView and adInfo, with adFormat written as
     * both adFormat and displayFormat. With a live web view it posts an onParamsReady event and an
     * InitRequest. Depending on configured sample rates, it may also run an impression dispatch
     * (HTML fetch, no events, no hiding) and a stat runnable.
     */
    fun collectParams(weakRef: WeakReference<WebView?>?) {
        val s = SdkInitializer.INSTANCE
        s.initializeOnce()
        if (params == null || adView == null) return
        if (weakRef != null && weakRef.get() != null) {
            params!!.webViewInfo = adView!!.getWebViewInfo(weakRef.get())
        }
        params!!.adUnitId = adView!!.getAdUnitId()
        // payload is the same object as params, so height and width land on the shared payload.
        val payload = params
        val dimensions = adView!!.getDimensions()
        if (dimensions != null) {
            payload!!.height = dimensions.height
            payload.width = dimensions.width
        }
        params!!.creativeType = adInfo
        params!!.adFormat = adFormat
        params!!.displayFormat = adFormat
        params!!.placement = adView!!.getPlacement()
        params!!.creativeInfo = adView!!.getCreativeInfo()
        params!!.networkKey = adView!!.getNetworkKey()
        if (weakRef != null && weakRef.get() != null) {
            TaskDispatcher.getInstance().post(SafeCallable(Task2 {
                // Checked again inside the task because it runs later, when the web view or adView
                // may be gone.
                if (weakRef.get() == null || adView == null) return@Task2
                try {
                    eventDispatcher!!.dispatch(AdEvent.onParamsReady, params)
                    AdRequestManager.getInstance().request(InitRequest(params!!, AdRequest.Callback<Any?> { }))
                } catch (e: JSONException) {
                }
            }))
        }
        // sampled impression request
        if (weakRef != null && weakRef.get() != null) {
            // The rate is read from configuration on every call.
            val n = ServiceLocator.primaryWrapper.getDouble("impSampleRate")
            if (AdUtils.shouldSample(n)) {
                dispatch(weakRef, ArrayList(), false, true, null)
            }
        }
        // sampled stats collection
        if (weakRef != null && weakRef.get() != null) {
            val n = ServiceLocator.primaryWrapper.getDouble("statRate")
            if (AdUtils.shouldSample(n)) {
                AdUtils.runOnUiThread(StatRunnable(this, weakRef, 1))
            }
        }
    }

    /**
     * A non-empty sessionId is stored as pageUrl, which lets dispatch skip its location lookup.
     * With preloadFirst, params are collected only after the tag fetch completes, so the tag is
     * already in them when the init request goes out. Otherwise collection comes first, and the
     * fetches follow only if hasExtraSteps.
     */
    override fun attachWebView(weakRef: WeakReference<WebView?>?, sessionId: String?) {
        if (started.get()) return
        started.set(true)
        if (!TextUtils.isEmpty(sessionId)) {
            params!!.pageUrl = sessionId
        }
        if (preloadFirst) {
            fetchHtml(weakRef, SafeCallable(Task2 { }))
            fetchTag(weakRef, SafeCallable(Task2 {
                collectParams(weakRef)
            }))
        } else {
            collectParams(weakRef)
            if (hasExtraSteps) {
                fetchHtml(weakRef, SafeCallable(Task2 { }))
                fetchTag(weakRef, SafeCallable(Task2 { }))
            }
        }
    }

    /**
     * Chain: optional banner hide, a page URL lookup if pageUrl is empty, then fetchTag. For an
     * HTML fetch it then goes straight to sendRequests. Otherwise it fetches HTML, sends, and with
     * hideAdView clears the web view and re-shows the banner. A sender, when present, supplies the
     * staticParams; without one, params is used.
     */
    fun dispatch(
        weakRef: WeakReference<WebView?>?,
        events: List<BlMatchResult>,
        hideAdView: Boolean,
        htmlFetch: Boolean,
        v: SafeCallable?
    ) {
        if (weakRef == null || weakRef.get() == null) {
            TaskDispatcher.getInstance().post(v)
            return
        }
        if (hideAdView) hideAdView(weakRef)
        val nextStep = SafeCallable(Task2 {
            fetchTag(weakRef, SafeCallable(Task2 {
                val payload = params
                if (htmlFetch) {
                    if (sender != null) {
                        sender!!.onResult(
                            payload,
                            ConfigResultCallback { staticParams ->
                                sendRequests(weakRef, events, hideAdView, htmlFetch, staticParams, v)
                            }
                        )
                    } else {
                        sendRequests(weakRef, events, hideAdView, htmlFetch, payload, v)
                    }
                } else {
                    fetchHtml(weakRef, SafeCallable(Task2 {
                        // payload was read before this fetch; if refresh swapped params meanwhile,
                        // this carries the fetched HTML over to the older object.
                        payload!!.html = params!!.html
                        if (sender != null) {
                            sender!!.onResult(
                                payload,
                                ConfigResultCallback { staticParams ->
                                    sendRequests(
                                        weakRef, events, hideAdView, htmlFetch, staticParams,
                                        SafeCallable(SendCompleteTask(this, hideAdView, weakRef, v))
                                    )
                                }
                            )
                        } else {
                            sendRequests(weakRef, events, hideAdView, htmlFetch, payload, SafeCallable(Task2 {
                                if (hideAdView) {
                                    clearWebView(weakRef, v)
                                    showAdView()
                                } else {
                                    TaskDispatcher.getInstance().post(v)
                                }
                            }))
                        }
                    }))
                }
            }))
        })
        // When pageUrl is already known, the lookup is skipped and the chain continues at once.
        if (weakRef.get() != null && TextUtils.isEmpty(params!!.pageUrl)) {
            AdUtils.runOnUiThread(Runnable {
                weakRef.get()!!.evaluateJavascript("window.location.href", SafeValueCallback(LocationResultCallback(this, weakRef, nextStep)))
            })
        } else {
            TaskDispatcher.getInstance().post(nextStep)
        }
    }

    /**
     * Declared to throw JSONException so that sendRequests' catch covers failures while building
     * the request; the response callback does nothing.
     */
    @Throws(JSONException::class)
    fun sendPayload(hideAdView: Boolean, htmlFetch: Boolean, staticParams: ConfigPayload) {
        val request = AdRequest(hideAdView, htmlFetch, true, staticParams, AdRequest.Callback<Any?> { })
        AdRequestManager.getInstance().request(request)
    }

    /**
     * Acts only once per controller; later calls just post v. It first turns off the owner's web
     * tracker. Interstitial and rewarded formats then only notify adView, while other formats also
     * load a blank page on the UI thread. There, onWebViewCleared is called before the posted page
     * load runs.
     */
    fun clearWebView(weakRef: WeakReference<WebView?>?, v: SafeCallable?) {
        if (finished.get()) {
            TaskDispatcher.getInstance().post(v)
            return
        }
        finished.set(true)
        val marker = owner
        if (marker != null) {
            val tracker = (marker as BridgeHandler).outer.webTracker
            if (tracker != null) {
                tracker.restoreClients(true)
                tracker.reset(false)
                tracker.enabled.set(false)
                tracker.resetPending.set(true)
            }
        }
        if (adFormat == AdFormat.INTERSTITIAL || adFormat == AdFormat.REWARDED) {
            adView?.onWebViewCleared()
            TaskDispatcher.getInstance().post(v)
            return
        }
        // replaces the ad content with an empty page
        AdUtils.runOnUiThread(Runnable {
            if (weakRef != null && weakRef.get() != null) {
                // The blank page defines AFMA_updateActiveView as a function returning null, so
                // scripts calling that name still find it.
                val html: String? =
                    "<!doctype HTML><html><head><script>function AFMA_updateActiveView() { return null; }</script></head><body></body></html>"
                // v is posted on both branches, so the caller's chain continues whether or not the
                // view survived.
                weakRef.get()!!.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null)
                TaskDispatcher.getInstance().post(v)
            } else {
                TaskDispatcher.getInstance().post(v)
            }
        })
        adView?.onWebViewCleared()
    }

    /**
     * With a sender, its report data is copied into params before the duration request is sent,
     * and any exception on that path is swallowed. Without a sender, the request goes out with the
     * current params.
     */
    fun reportDuration(l: Long) {
        if (sender != null) {
            sender!!.onResult(
                params,
                ConfigResultCallback { staticParams ->
                    try {
                        params!!.reportData = staticParams.reportData
                        AdRequestManager.getInstance().request(DurationReportRequest(l, params))
                    } catch (e: Exception) {
                    }
                }
            )
        } else {
            AdRequestManager.getInstance().request(DurationReportRequest(l, params))
        }
    }

    /**
     * Resets started and ready so attachWebView can run again. finished, htmlRequested and
     * tagRequested stay set, so after a reattach clearWebView only posts its callback and the
     * fetches queue. params becomes null, which makes collectParams return early.
     */
    override fun release() {
        owner = null
        adView = null
        ready.set(false)
        params = null
        sender = null
        started.set(false)
        eventDispatcher = null
    }

    /**
     * Requires params to be non-null, so it only works between setup and release.
     */
    override fun show() {
        params!!.markShown()
    }
}
