/*
 * A main-looper Handler, so the stop runs on the main thread whenever the delayed message comes
 * due.
 */
package org.peltalia.one.player.playback.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import org.peltalia.one.player.playback.PlaybackManager

/**
 * The sleep timer's clock: message 0, sent delayed by the sleep time, stops playback and reports
 * the timer off.
 */
class SleepHandler(private val playbackManager: PlaybackManager) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        // Any other message code is ignored.
        if (msg.what == 0) {
            playbackManager.handleStopRequest()
        }
    }
}
