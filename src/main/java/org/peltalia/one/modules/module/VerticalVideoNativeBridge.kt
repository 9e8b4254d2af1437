package org.peltalia.one.modules.module

import android.webkit.JavascriptInterface
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class VerticalVideoNativeBridge(private val sessionId: String,
                                private val onVideoRequest: (VerticalVideoArgs) -> Unit) {

    companion object

    @JavascriptInterface
    fun postMessage(message: String) {
        // Fields the script sends beyond these five are skipped instead of failing the decode.
        val json = Json { ignoreUnknownKeys = true }
        val videoArgs = try {
            // The session id is always taken from the native side, not from the message.
            json.decodeFromString<VerticalVideoArgs>(message).copy(sessionId = sessionId)
        } catch (e: Exception) {
            // Malformed messages are dropped without invoking onVideoRequest.
            return
        }
        onVideoRequest(videoArgs)
    }
}
