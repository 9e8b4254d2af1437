package p.haeg.adapter

import android.webkit.ValueCallback
import org.json.JSONException
import org.json.JSONObject

class HtmlFetchCallback(
    private val owner: WebAdController,
    private val task: SafeCallable
) : ValueCallback<String> {

    /**
     * A result that fails to parse or reads "null" leaves params.html unchanged; a missing html
     * key sets it empty, since optString returns "". The task is queued and run in every case.
     */
    override fun onReceiveValue(result: String?) {
        try {
            if (!JsonStrings.isEmpty(result)) {
                val json = JSONObject(result!!)
                val html = json.optString("html")
                if (!html.equals("null", ignoreCase = true)) {
                    owner.params.html = html
                }
            }
        } catch (e: JSONException) {
            // an unparsable result leaves the html unset
        }

        owner.htmlQueue.add(task)

        // the queue size is read again before each dispatch
        var i = 0
        // Tasks added while dispatching are run in this same pass.
        // The queue is emptied under the same lock as the final size check.
        while (i < synchronized(TaskQueue.lock) {
                owner.htmlQueue.tasks.size.also { if (i >= it) owner.htmlQueue.tasks.clear() }
            }) {
            TaskDispatcher.getInstance().dispatch(owner.htmlQueue[i])
            i++
        }
        // Reset last, so a new html request can start only after the queue is emptied.
        owner.htmlRequested.set(false)
    }
}
