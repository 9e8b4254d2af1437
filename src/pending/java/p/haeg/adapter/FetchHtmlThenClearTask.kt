/*
 * Runs the controller's HTML fetch and, when it completes, clears the web view without a follow-up
 * callback and then re-shows the banner.
 */
package p.haeg.adapter

import android.webkit.WebView
import java.lang.ref.WeakReference
import p.haeg.adapter.SafeCallable.Task2

class FetchHtmlThenClearTask(
    private val controller: WebAdController,
    private val reference: WeakReference<WebView?>
) : Task2 {
    override fun run() {
        controller.fetchHtml(this.reference, SafeCallable(Task2 {
            controller.clearWebView(this.reference, null)
            controller.showAdView()
        }))
    }
}
