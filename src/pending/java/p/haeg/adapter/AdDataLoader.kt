/*
 * Runs a download, parse, store and report cycle for remote data, with parsing, validation,
 * reporting and callbacks supplied by subclasses. When a download happens, each response from
 * HttpRequestFlow is parsed, validated and written to storage, and then reportLoad() and
 * onFinished() run. A failure falls back to reportLoad() if prefs already flag a stored copy, and
 * otherwise calls onError() and rethrows.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.MibeFen
import java.io.UnsupportedEncodingException
import org.json.JSONException

abstract class AdDataLoader(
    val config: LoaderConfig
) : AdLifecycle {

    override suspend fun suspendUntilReady() {
        // A background process never downloads and clears initRunning. In the foreground
        // initRunning is set, and the download is skipped only when the prefs flag is set, the
        // stored last version equals the literal, and shouldRetry() returns true.
        val shouldDownload =
            if (AdUtils.isProcessForeground(MibeFen.getContext(), SdkState.packageName)) {
                SdkInitializer.initRunning.set(true)
                !(StorageManager.getInstance().prefs.getBoolean(config.prefsKey, false) &&
                        "2.10.3" == StorageManager.getInstance().getString("sdk_last_version", "0") &&
                        shouldRetry())
            } else {
                SdkInitializer.initRunning.set(false)
                false
            }
        if (shouldDownload) {
            try {
                HttpRequestFlow(config.httpState).collect {

                    // A null key stops the whole collection, and the outer catch then handles it.
                    val response = it.key
                        ?: throw Exception("Was not able to download ${this.javaClass.simpleName} correctly")

                    if (response.isNotEmpty()) {
                        try {
                            parseResponse(response).let { parsed ->
                                if (parsed.isNotEmpty()) {
                                    if (isValid(parsed)) {
                                        StorageManager.getInstance()
                                            .writeToFile(config.storageDir, parsed, config.prefsKey, config.storageKey)
                                        onSuccess()
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                        } catch (e: UnsupportedEncodingException) {
                            // An encoding failure drops both stored keys, while a JSON failure
                            // leaves them as they are.
                            StorageManager.getInstance().removeKey(config.prefsKey)
                            StorageManager.getInstance().removeKey(config.storageKey)
                        }
                    }
                    reportLoad()
                    onFinished()
                }
            } catch (e: Exception) {
                if (!StorageManager.getInstance().prefs.getBoolean(config.prefsKey, false)) {
                    onError()
                    throw e
                }
                try {
                    reportLoad()
                } catch (e1: Exception) {
                    onError()
                    throw e1
                }
            }
        } else {
            // Without a download, reportLoad() runs only if the subclass has not reported yet.
            if (!isReported()) {
                try {
                    reportLoad()
                } catch (e: Exception) {
                    onError()
                    throw e
                }
            }
        }
    }

    abstract fun parseResponse(response: String): String

    abstract fun isValid(parsed: String): Boolean

    abstract fun isReported(): Boolean

    abstract fun onFinished()

    abstract fun onSuccess()

    abstract fun onError()

    abstract fun shouldRetry(): Boolean

    abstract fun reportLoad()

}
