/*
 * Finds a WebView inside an activity or ad object and hands it to an AdSession. extract is
 * extractWithCallback with a callback that does nothing. The search reports success or failure
 * through the callback, and a failure is logged with the time it took.
 */
package p.haeg.adapter

import android.app.Activity
import android.webkit.WebView

internal object WebViewExtractor {

    /**
     * A single shared callback that ignores the result.
     */
    private val NoOpBooleanCallback: (Boolean) -> Unit = {}

    fun extract(
        placement: AdPlacement,
        from: Any,
        md: Int,
        jsWrapperFlow: AdSession,
        adNetworkClass: Class<*>,
        functionName: String
    ) {
        return extractWithCallback(
            placement,
            from,
            md,
            jsWrapperFlow,
            adNetworkClass,
            functionName,
            NoOpBooleanCallback
        )
    }

    fun extractWithCallback(
        placement: AdPlacement,
        from: Any,
        md: Int,
        jsWrapperFlow: AdSession,
        adNetworkClass: Class<*>,
        functionName: String,
        extractionResult: (Boolean) -> Unit
    ) {
        // The start time is taken before scheduling, so the elapsed time includes the wait for the
        // search.
        val startTime = System.currentTimeMillis()
        scheduleFind(placement, WebView::class.java, from, md) {
            val currentTime = System.currentTimeMillis()
            if (it != null) {
                // The callback is told of success before the session receives the WebView.
                extractionResult(true)
                jsWrapperFlow.onWebViewReady(it)
            } else {
                extractionResult(false)
                logFailure(from, md, adNetworkClass, functionName, currentTime - startTime)
            }
        }
    }

    fun logFailure(
        from: Any,
        md: Int,
        c: Class<*>,
        s: String,
        l: Long
    ) {
        // For example, md 3 searched in an Activity for class Foo in "load" after 120 ms gives a
        // message naming MD[3], Activity, Foo and load that ends with 120ms, logged with 7 and
        // "WV".
        val message = "Can not extract WebView with MD[$md] from ${if (from is Activity) "Activity" else "Ad object"} for ${c.simpleName} in $s and it took "
        EventReporter.log(7, "WV", message + " " + l + "ms")
    }
}
