/*
 * Attaches to an ad WebView, injects a script and then collects URL data from the page, reporting
 * it through the lifecycle callback cast to WebViewEventHandler. A WebView reaches attachWebView
 * either directly or through hierarchyListener when a child view is added; applyClients then wraps
 * the view's clients and evaluates the script. checkAndSchedule chooses between a message channel
 * on Chrome 85 and later and polling window.getEntries on older versions. The enabled and
 * resetPending flags are shared by every queued callback, so that work scheduled for a view that
 * has since been replaced is dropped. reset cancels all queued futures and zeroes the counters.
 */
package p.haeg.adapter

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebView
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.math.floor
import kotlin.math.min

/**
 * fastPath makes attachWebView wait until the page DOM has content before injecting; otherwise
 * injection happens right away.
 */
class AdWebViewController(
    var lifecycleCallback: AdLifecycleCallback?,
    val adFormat: AdFormat,
    val fastPath: Boolean
) {

    var webView: WebView? = null
    var adapter: AdAdapter? = null

    /**
     * The page script; tryAttach and hierarchyListener do nothing while it is null or empty, and
     * reset(true) clears it.
     */
    var script: String? = null

    var webViewClientWrapper: WebViewClientWrapper? = null
    var webChromeClientWrapper: WebChromeClientWrapper? = null

    /**
     * Both ends of the current channel; replyPort is sent into the page, and messagePort receives
     * the page's replies.
     */
    var messagePort: WebMessagePort? = null
    var replyPort: WebMessagePort? = null
    var holder: ViewHierarchyListenerHolder? = null

    /**
     * Holds delayed inject checks, port setups and entry polls; each future is also kept in
     * scheduledTasks so reset can cancel it.
     */
    val executor = Executors.newScheduledThreadPool(4)

    val scheduledTasks = mutableListOf<Future<*>>()
    /**
     * Counts window.getEntries polls; every 20 polls the delay moves one step further along
     * SIZE_STEPS.
     */
    var evalCount = 0
    /**
     * Index into PERCENT_STEPS for inject-check delays; it is shared across attach attempts, and
     * only reset sets it back to zero.
     */
    var retryCount = 0
    val enabled = AtomicBoolean(true)
    /**
     * Set when the attached view is swapped; the next applyClients clears it and skips injection
     * that one time, and queued callbacks drop their results while it is set.
     */
    val resetPending = AtomicBoolean(false)

    /**
     * Wrapping happens only on API 26 and later, and each wrapper keeps the view's current client
     * as its delegate, so restoreClients can put the old client back.
     */
    private fun applyClients(view: WebView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.webViewClient = WebViewClientWrapper(view.webViewClient, urlListener).also {
                webViewClientWrapper = it
            }
            view.webChromeClient = WebChromeClientWrapper(view.webChromeClient, urlListener).also {
                webChromeClientWrapper = it
            }
        }
        // A swap consumes the pending reset here, so the script is not injected into a view that
        // is being replaced.
        if (resetPending.get()) {
            resetPending.set(false)
        } else if (webView != null && enabled.get()) {
            webView?.apply {
                settings?.setDomStorageEnabled(true)
                settings?.setJavaScriptEnabled(true)
            }
            webView?.evaluateJavascript(script, ValueCallbackWrapper(ValueCallback<String> { result ->
                try {
                    if (webView != null && enabled.get() && !resetPending.get()) {
                        // The script result is parsed as JSON, e.g.
                        // {"location":"...","entries":[...]}; a null or the literal "null" result
                        // is skipped.
                        if (lifecycleCallback != null && result != null && !result.equals("null", ignoreCase = true)) {
                            val resultJson = JSONObject(result)
                            val location = resultJson.optString("location", "")
                            (lifecycleCallback as WebViewEventHandler).owner.webViewController?.attachWebView(
                                WeakReference(webView), location
                            )
                            resultJson.optJSONArray("entries")?.let { data ->
                                TaskDispatcher.getInstance().dispatchEvent(DispatchTask {
                                    (lifecycleCallback as WebViewEventHandler).owner.urlBlockChecker?.checkUrls(
                                        WeakReference(webView),
                                        data
                                    )
                                })
                            }
                        }
                    }
                } catch (ex: JSONException) {
                    SdkLogger.logger
                } finally {
                    // Runs even after a JSONException or a skipped result, so collection is still
                    // scheduled whenever the script returns.
                    checkAndSchedule()
                }
            }))
        }
    }

    // Reads the Chrome major version from the user agent
    fun isChromeVersionSupported(): Boolean {
        // For example " Chrome/120.0.6099.43" splits on "/" to give "120.0.6099.43", whose first
        // dotted part gives 120; a version with no dot, such as "Chrome/90", leaves the major
        // version at 0.
        val userAgentString: String? = SdkState.userAgent
        val pattern = if (!TextUtils.isEmpty(userAgentString)) {
            Pattern.compile("(\\n\\r)*.[C|c]hrome/(([0-9]|\\.)+)").matcher(userAgentString)
        } else null
        var majorVersion = 0
        if ((pattern != null) && (pattern.find())) {
            val items = pattern.group(0).split("/")
            if (items.size > 1) {
                val versions = items[1].split(".").dropLastWhile { it.isEmpty() }
                if (versions.size > 1) {
                    majorVersion = versions[0].toInt()
                }
            }
        }
        return (majorVersion >= 85)
    }

    /**
     * Does nothing until the SDK is initialized and a view is attached.
     */
    fun checkAndSchedule() {
        if (MibeFen.isInitialized() && webView != null) {
            if (isChromeVersionSupported()) {
                scheduleCheck()
            } else {
                // Fallback for older Chrome: poll window.getEntries, with the first poll at once.
                scheduleEntries(0)
            }
        }
    }

    @TargetApi(23)
    fun scheduleCheck() {
        if (executor.isShutdown) {
            return
        }
        scheduledTasks.add(executor.schedule(Runnable {
            MainThreadRunner.runOnUiThread {
                setupMessagePort()
            }
        }, 0, TimeUnit.MILLISECONDS))
    }

    /**
     * Runs on the UI thread because WebView channel calls must run there; the flags are checked
     * again since they may have changed while the task was queued.
     */
    private fun setupMessagePort() {
        val view = webView ?: return
        if (!enabled.get() || resetPending.get()) {
            return
        }
        val ports = view.createWebMessageChannel()
        if (ports != null && ports.size >= 2) {
            // Any earlier channel is closed before the new ports replace it, so old ports do not
            // leak.
            releasePorts(
                null
            )
            messagePort = ports.get(0)
            replyPort = ports.get(1)
            val init = WebMessage(
                "ge_request",
                arrayOf(replyPort)
            )
            // Sends "ge_request" with replyPort transferred to the page; the page answers on
            // messagePort.
            view.postWebMessage(init, Uri.EMPTY)
            messagePort?.setWebMessageCallback(
                PortMessageCallback(this), MainLooperHandler()
            )
        } else {
            // If creating the channel failed, the whole setup is retried after 100 ms.
            TaskDispatcher.getInstance().scheduler
                .schedule(DispatchTask { scheduleCheck() }, null, 100L, TimeUnit.MILLISECONDS, false)
        }
    }

    /**
     * Called from client wrappers through urlListener with a navigated URL or location string; it
     * reports that single value as a one-element set.
     */
    private fun sendLocation(location: String?) {
        if (location == null || !enabled.get() || webView == null) {
            return
        }
        if (lifecycleCallback != null) {
            (lifecycleCallback as WebViewEventHandler).owner.webViewController?.attachWebView(
                WeakReference(webView), null
            )
            val data: MutableSet<String> = HashSet<String>()
            data.add(location)
            if (lifecycleCallback != null) {
                (lifecycleCallback as WebViewEventHandler).reportBlocked(
                    WeakReference(webView), data
                )
            }
        }
    }

    /**
     * Polls the DOM until head or body has child nodes and then applies the clients; attempts 0 to
     * 20 give at most 21 checks for each chain.
     */
    fun scheduleInjectCheck(view: WebView?, attempt: Int, delay: Int) {
        if (view == null || attempt > 20) {
            return
        }
        if (executor.isShutdown) {
            return
        }
        scheduledTasks.add(executor.schedule(Runnable {
            MainThreadRunner.runOnUiThread {
                if (enabled.get() && view != null) {
                    view.evaluateJavascript(
                        "(document.head && document.head.childNodes.length > 0 || document.body && document.body.childNodes.length > 0)",
                        ValueCallbackWrapper(ValueCallback<String> { result ->
                            if (result != null && result.equals("true", ignoreCase = true)) {
                                MainThreadRunner.runOnUiThread { applyClients(view) }
                            } else {
                                // Each failed check retries with the next attempt number and a
                                // delay taken from PERCENT_STEPS at retryCount, capped at its last
                                // entry.
                                val targetTime = attempt + 1
                                val nextDelay = AdConstants.PERCENT_STEPS[min(
                                    retryCount, AdConstants.PERCENT_STEPS.size - 1
                                )]
                                retryCount++
                                scheduleInjectCheck(view, targetTime, nextDelay)
                            }
                        })
                    )
                }
            }
        }, delay.toLong(), TimeUnit.MILLISECONDS))
    }

    /**
     * Each poll schedules the next one from its own callback, so the chain stops only when the
     * view is gone, the controller is disabled or reset, or the executor is shut down.
     */
    fun scheduleEntries(targetTime: Long) {
        if (executor.isShutdown) {
            return
        }
        scheduledTasks.add(executor.schedule(Runnable {
            MainThreadRunner.runOnUiThread {
                try {
                    if (webView != null && enabled.get() && !resetPending.get()) {
                        webView?.evaluateJavascript(
                            "window.getEntries();",
                            ValueCallbackWrapper(ValueCallback<String> { entries ->
                                if (!WebViewUtils.isJsonBlank(entries) && enabled.get()) {
                                    (lifecycleCallback as WebViewEventHandler).reportUrl(
                                        WeakReference(webView), entries
                                    )
                                }
                                // Long division, e.g. evalCount 0 to 19 gives index 0 and 20 to 39
                                // gives index 1; min then holds the index at the end of
                                // SIZE_STEPS.
                                val time = floor((evalCount++ / 20L).toDouble())
                                    .toInt()
                                val delay = AdConstants.SIZE_STEPS[min(
                                    time, AdConstants.SIZE_STEPS.size - 1
                                )]
                                scheduleEntries(delay.toLong())
                            })
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }, targetTime, TimeUnit.MILLISECONDS))
    }

    /**
     * Returns false while disabled or before a script is set.
     */
    fun tryAttach(view: WebView?): Boolean {
        if (enabled.get() && !script.isNullOrEmpty()) {
            return attachWebView(view)
        }
        return false
    }

    /**
     * Returns true only when the view is new or differs from the attached one; attaching the same
     * view again returns false and schedules nothing.
     */
    fun attachWebView(view: WebView?): Boolean {
        var needsContinuation = false
        if (view != null) {
            if (webView == null) {
                webView = view
                needsContinuation = true
            } else if (webView != view) {
                // Puts back the old view's original clients and marks a reset, so that in-flight
                // callbacks for the old view stop.
                restoreClients(false)
                resetPending.set(true)
                webView = view
                needsContinuation = true
            }
        }
        if (!needsContinuation) {
            return false
        }
        // The first delay comes from PERCENT_STEPS at the current retryCount, e.g. retryCount 0
        // uses the first entry.
        if (fastPath) {
            val delay = AdConstants.PERCENT_STEPS[min(
                retryCount, AdConstants.PERCENT_STEPS.size - 1
            )]
            retryCount++
            scheduleInjectCheck(view, 0, delay)
        } else {
            MainThreadRunner.runOnUiThread { applyClients(view!!) }
        }
        return true
    }

    /**
     * Hands each delegate back to the view and clears the wrapper's references, so the wrapper no
     * longer forwards to urlListener.
     */
    fun restoreClients(silent: Boolean) {
        MainThreadRunner.runOnUiThread {
            webViewClientWrapper?.apply {
                webView?.setWebViewClient(delegate)
                delegate = null
                listener = null
                webViewClientWrapper = null
            }
            webChromeClientWrapper?.apply {
                webView?.setWebChromeClient(delegate)
                delegate = null
                listener = null
                webChromeClientWrapper = null
            }
            if (webView != null) {
                // With silent set on Chrome 85 and later, the page's port is closed through
                // detach; otherwise the view reference is simply dropped.
                if (silent && isChromeVersionSupported()) {
                    detach(null)
                } else {
                    webView = null
                }
            }
        }
    }

    /**
     * With a null reason, the ports are released and the view is cleared at once; with a reason,
     * the page is first asked to close its port, and the release and cancellation of that task run
     * after the script returns.
     */
    fun detach(reason: SupplierRunnable?) {
        if (webView == null) {
            return
        }
        if (reason == null) {
            releasePorts(null)
            webView = null
        }
        MainThreadRunner.runOnUiThread {
            webView?.evaluateJavascript("window.closePort();", ValueCallbackWrapper(ValueCallback<String> {
                TaskDispatcher.getInstance().dispatchEvent(DispatchTask {
                    releasePorts(reason)
                    webView = null
                })
            }))
        }
    }

    /**
     * Cancels every queued future with interruption and zeroes both counters, so the next attach
     * starts again from the first step delays.
     */
    fun reset(silent: Boolean) {
        if (silent) {
            script = null
        }
        enabled.set(true)
        resetPending.set(false)
        scheduledTasks.forEach { future: Future<*> ->
            future.cancel(
                true
            )
        }
        scheduledTasks.clear()
        evalCount = 0
        retryCount = 0
        if (lifecycleCallback != null) {
            (lifecycleCallback as WebViewEventHandler).owner.webViewController?.let { controller ->
                (controller as DefaultWebViewController).ready.set(false)
            }
        }
    }

    /**
     * The callback is removed before close so no message arrives mid-teardown; an
     * IllegalStateException from close is ignored so the fields are still cleared.
     */
    fun releasePorts(listener: SupplierRunnable?) {
        if (messagePort != null) {
            messagePort?.setWebMessageCallback(null)
            try {
                messagePort?.close()
            } catch (e: IllegalStateException) {
            }
            messagePort = null
        }
        if (replyPort != null) {
            try {
                replyPort?.close()
            } catch (e: IllegalStateException) {
            }
            replyPort = null
        }
        if (listener != null) {
            TaskDispatcher.getInstance().cancel(listener)
        }
    }

    /**
     * Passes the result to the adapter, then refreshes the owner's controller and resets its
     * urlBlockChecker, but only while a controller exists.
     */
    fun dispatchResult(message: Any?) {
        adapter?.handle(message)
        if (lifecycleCallback != null) {
            val handler = lifecycleCallback as WebViewEventHandler
            val controller = handler.owner.webViewController
            if (controller != null) {
                controller.refresh()
                handler.owner.urlBlockChecker?.reset()
            }
        }
    }

    /**
     * Attaches to a WebView found inside any newly added child, then scans that child for URLs and
     * reports them when the set is not empty.
     */
    val hierarchyListener: ViewGroup.OnHierarchyChangeListener = object : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(view: View?, child: View?) {
            if (child != null && enabled.get() && !script.isNullOrEmpty()) {
                // The adapter gets the view only when this call actually attached a new view.
                if (attachWebView(WebViewUtils.findWebView(child))) {
                    adapter!!.handle(webView)
                    ObjectUrlScanner.collectUrlsAsync(child, 10) { result ->
                        val urls = result as Set<String>
                        if (lifecycleCallback != null && !urls.isEmpty()) {
                            (lifecycleCallback as WebViewEventHandler).reportBlocked(
                                WeakReference(webView), urls
                            )
                        }
                    }
                }
            }
        }

        override fun onChildViewRemoved(view: View?, child: View?) {
        }
    }

    /**
     * Given to the client wrappers; both callbacks end in sendLocation, and null URIs are ignored.
     */
    val urlListener: WebViewUrlListener = object : WebViewUrlListener {
        override fun onUriChanged(url: Uri?) {
            if (url != null) {
                sendLocation(url.toString())
            }
        }

        override fun onStringChanged(location: String?) {
            sendLocation(location)
        }
    }

    /**
     * Handles replies from the page on messagePort; blank payloads and the case-insensitive
     * "ge_response" handshake are ignored.
     */
    class PortMessageCallback(val owner: AdWebViewController) :
        WebMessagePort.WebMessageCallback() {
        override fun onMessage(port: WebMessagePort?, message: WebMessage?) {
            try {
                val data = message?.data
                if (message != null && !WebViewUtils.isJsonBlank(data)) {
                    if (!data.equals(
                            "ge_response",
                            true
                        )
                    ) {
                        val data = message.data
                        // Other payloads are reported through a dispatched task rather than inside
                        // the port callback; any exception here is swallowed.
                        TaskDispatcher.getInstance().dispatchEvent(DispatchTask {
                            if (owner.lifecycleCallback != null) {
                                (owner.lifecycleCallback as WebViewEventHandler).reportUrl(
                                    WeakReference(owner.webView), data
                                )
                            }
                        })
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
