/*
 * Runs at most one WebView search at a time for a WebViewExtractorContext. It launches
 * ObjectSearch2.find in the request's scope, then sends a found view to wrapperFlow on the
 * secondary dispatcher. Requests that arrive while a search is running are not queued; only the
 * latest one is kept in pendingRequest, and it is retried only when the current search finds
 * nothing.
 */
package p.haeg.adapter

import android.app.Activity
import android.webkit.WebView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("SameParameterValue")
class WebViewLoader {


    /**
     * Set when a search is launched, and cleared only when that search finds no WebView.
     */
    @Volatile
    var loadJob: Job? = null

    //latest extraction task that arrived while job was in progress
    @Volatile
    var pendingRequest: WebViewExtractorContext? = null

    fun requestWebView(request: WebViewExtractorContext) {
        val clazzName = request.targetClass.simpleName
        val sourceName = request.label

        val job = loadJob
        // A newer request replaces any request already waiting.
        if (job != null) {
            synchronized(job) {
                pendingRequest = request
            }
            return
        } else {
            pendingRequest = null
        }

        // The search depth comes from request.maxAttempts.
        loadJob = request.scope.launch(request.dispatcher) {
            val start = System.currentTimeMillis()
            val wv = ObjectSearch2.find(
                request.target,
                WebView::class.java,
                request.source,
                request.maxAttempts
            )
            if (wv == null) {
                // Clearing the job first lets the retry below start a new search instead of only
                // being stored as pending.
                loadJob = null
                EventReporter.logEvent(7, "WV", buildString {
                    append("Can not extract ")
                    append("WebView")
                    append(" with MD[")
                    append(request.maxAttempts)
                    append("] from ")
                    append(if (request.source is Activity) "Activity" else "Ad object")
                    append(" for ")
                    append(clazzName)
                    append(" in ")
                    append(sourceName)
                    append(" and it took ")
                    append( System.currentTimeMillis() - start)
                    append("ms")
                })
                // The retried call sees loadJob as null, so it also clears pendingRequest.
                pendingRequest?.let(::requestWebView)
            } else {
                // The found view is handed over on the secondary dispatcher, not on the dispatcher
                // that ran the search.
                withContext(request.secondaryDispatcher) {
                    request.wrapperFlow.accept(wv)
                }
            }
        }
    }
}
