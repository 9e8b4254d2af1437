/*
 * Running it, when built with shouldClear true, has the owner clear the referenced web view with
 * the task, then show the ad view.
 */
package p.haeg.adapter

import java.lang.ref.WeakReference

class ClearWebViewTask(
    private val owner: WebAdController,
    private val shouldClear: Boolean,
    private val webViewRef:  WeakReference<Any?>,
    private val task: SafeCallable
) : SafeCallable.Task2 {
     override fun run() {
        if (shouldClear) {
            owner.clearWebView(webViewRef, task)
            owner.showAdView()
        }
    }
}
