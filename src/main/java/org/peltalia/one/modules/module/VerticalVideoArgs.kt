package org.peltalia.one.modules.module

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.serialization.Serializable

/**
 * Represents the arguments passed from JavaScript to native code for handling a vertical video request.
 *
 * @property requestId The unique identifier for the video request.
 * @property sessionId The identifier of the session the request belongs to.
 * @property uri The URI of the video to be displayed.
 * @property currentTime The current playback time of the video.
 * @property status The initial status of the video.
 *
 * @see toBundle Converts the object to a Bundle
 */
@Serializable
data class VerticalVideoArgs(val requestId: String? = null,
                             val sessionId: String? = null,
                             val uri: String? = null,
                             val currentTime: Double = 0.0,
                             val status: String? = null) {

    /**
     * Keys must match those read by from; a null field is stored as a null entry rather than
     * omitted.
     */
    fun toBundle(): Bundle {
        return bundleOf(
            "EXTRA_REQUEST_ID" to requestId,
            "EXTRA_SESSION_ID" to sessionId,
            "EXTRA_URI" to uri,
            "EXTRA_CURRENT_TIME" to currentTime,
            "EXTRA_STATUS" to status
        )
    }

    companion object {
        /**
         * Absent keys yield null strings and 0.0 for currentTime, the same as the constructor
         * defaults, so a bundle from toBundle round-trips unchanged.
         */
        fun from(bundle: Bundle): VerticalVideoArgs {
            return VerticalVideoArgs(
                requestId = bundle.getString("EXTRA_REQUEST_ID"),
                sessionId = bundle.getString("EXTRA_SESSION_ID"),
                uri = bundle.getString("EXTRA_URI"),
                currentTime = bundle.getDouble("EXTRA_CURRENT_TIME"),
                status = bundle.getString("EXTRA_STATUS")
            )
        }
    }
}
