/*
 * Parses a script result as JSON into the controller's shared params, then posts a task that sends
 * a stats request built from a copy of those params.
 */
package p.haeg.adapter

import android.webkit.ValueCallback
import android.webkit.WebView
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject
import p.haeg.adapter.SafeCallable.Task2

// Stores the values returned by the page script and sends a stats request.
class ParamsValueCallback(
    private val controller: WebAdController,
    private val reference: WeakReference<WebView?>
) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        // A null result stops here, and a non-JSON string is dropped by the catch, leaving params
        // as they were.
        if (value == null) return
        try {
            JSONObject(value).apply {
                controller.params!!.cr = optDouble("cr", 0.0)
                controller.params!!.pt = optJSONObject("pt")
            }
            TaskDispatcher.getInstance().post(SafeCallable(Task2 {
                // The task runs later on the dispatcher, so the web view or ad view may be gone by
                // then; either case skips the request.
                if (reference.get() == null || controller.adView == null) return@Task2
                val snapshot = ConfigPayload(
                    controller.params!!,
                    controller.params!!.requestId
                )
                AdRequestManager.getInstance().request(
                    StatsRequest(snapshot)
                )
            }))
        } catch (ignored: JSONException) {
        }
    }
}
