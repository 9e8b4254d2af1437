package p.haeg.adapter

import android.text.TextUtils
import android.webkit.ValueCallback
import org.json.JSONException
import org.json.JSONObject

class TagFetchCallback(
    private val owner: WebAdController,
    private val task: SafeCallable
) : ValueCallback<String> {

    /**
     * ltag is taken whenever it is not "null", so a missing key sets it empty; tag must also be
     * non-empty. A failed parse leaves both unchanged, and the task still runs.
     */
    override fun onReceiveValue(result: String?) {
        try {
            if (!JsonStrings.isEmpty(result)) {
                val json = JSONObject(result!!)
                val ltag = json.optString("ltag")
                if (!ltag.equals("null", ignoreCase = true)) {
                    owner.params.ltag = ltag
                }

                val onTag = json.optString("tag", "")
                if (!TextUtils.isEmpty(onTag) && !onTag.equals(
                        "null",
                        ignoreCase = true
                    )
                ) {
                    owner.params.tag = onTag
                }
            }
        } catch (e: JSONException) {
            // an unparsable result leaves the tags unset
        }

        owner.tagQueue.add(task)

        // the queue size is read again before each dispatch
        var i = 0
        // Tasks added while dispatching are run in this same pass.
        // The queue is emptied under the same lock as the final size check.
        while (i < synchronized(TaskQueue.lock) {
                owner.tagQueue.tasks.size.also { if (i >= it) owner.tagQueue.tasks.clear() }
            }) {
            TaskDispatcher.getInstance().dispatch(owner.tagQueue[i])
            i++
        }
        // Reset last, so a new tag request can start only after the queue is emptied.
        owner.tagRequested.set(false)
    }
}
