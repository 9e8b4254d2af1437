/*
 * Polls the target for an AudioTrack until one is found or the configured timeout in seconds runs
 * out. It then delivers the track, or null on timeout, on the main dispatcher. Retry state lives
 * in the shared AudioTrackDelayTask.
 */
package p.haeg.adapter

import android.media.AudioTrack
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class AudioTrackTimeoutLambda(
    val delayTask: AudioTrackDelayTask,
    val target: Any?,
    val result: (AudioTrack?) -> Unit,
) {
    suspend fun run() {
        delayTask.delayMillis = delayTask.playerConfig.getAudioTrackInitialDelay()

        val audioTrack = withTimeoutOrNull(
            TimeUnit.SECONDS.toMillis(delayTask.playerConfig.getAudioTrackTimeout().toLong())
        ) {
            while (isActive) {
                val found = extractInstance(
                    delayTask.params.listener,
                    AudioTrack::class.java,
                    target,
                    delayTask.playerConfig.getAudioTrackMD()
                )

                if (found != null) return@withTimeoutOrNull found

                delay(delayTask.delayMillis)

                delayTask.attempt++

                // Every N-th attempt the delay grows by the attempt count
                if (delayTask.attempt % delayTask.playerConfig.getAudioTrackDelayMultiplayer() == 0) {
                    // E.g. with multiplier 3 and initial delay 10 ms, the waits run 10, 10, 10; at
                    // attempt 3 the delay becomes 30, and at attempt 6 it becomes 180.
                    delayTask.delayMillis *= delayTask.attempt
                }
            }

        }

        withContext(delayTask.params.mainDispatcher) {
            result(audioTrack as? AudioTrack)
        }
    }
}
