/*
 * Posts a repeating runnable on the main looper. Each run reads the playback position from the
 * given manager and writes it, in seconds, to the active rec repo. start replaces any pending
 * beat, and stop cancels it and drops the manager.
 */
package org.peltalia.one.player.playback

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.peltalia.one.listening.data.repo.ActiveRecRepo

/**
 * While playing, reports the position to the active rec every 15 s (elapsed sent to the server),
 * so a sudden end loses little.
 */
class Heartbeat(context: Context) {
    private val activeRepo = ActiveRecRepo.getInstance(context)
    private val handler = Handler(Looper.getMainLooper())
    private var manager: PlaybackManager? = null

    private val beat = object : Runnable {
        override fun run() {
            // Milliseconds become whole seconds; for example, 95400 gives 95.
            manager?.let { activeRepo.updateElapsed(it._playback.currentElapsed / 1000, true) }
            // Reposted on every run, so it repeats until stop removes it.
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun start(playbackManager: PlaybackManager) {
        manager = playbackManager
        // Removing first keeps a second start from running two beats at once.
        handler.removeCallbacks(beat)
        handler.postDelayed(beat, INTERVAL_MS)
    }

    fun stop() {
        handler.removeCallbacks(beat)
        manager = null
    }

    private companion object {
        const val INTERVAL_MS = 15_000L
    }
}
