/*
 * Stores the received URL in the owner's params, or the referenced WebView's current URL when it
 * is empty, null if that view is gone, then dispatches the task.
 */
package p.haeg.adapter

import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebView
import java.lang.ref.WeakReference

class WebViewUrlCallback(
    private val owner: WebAdController,
    private val webViewRef:  WeakReference<Any?>,
    private val task: SafeCallable
) :
    ValueCallback<String?> {

    override fun onReceiveValue(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            owner.params.url = url
        } else {
            owner.params.url = (webViewRef.get() as? WebView)?.url
        }

        TaskDispatcher.getInstance().dispatch(task)
    }
}
