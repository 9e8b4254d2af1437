/*
 * Sets the contract a playback owner drives: the commands it sends, the state and position it
 * reads, and the Callback through which an implementation reports completion, errors, status
 * changes and failed audio.
 */
package org.peltalia.one.player.playback

import org.peltalia.listening.data.model.Rec

/**
 * A player of recs (on this device or a cast receiver). State values are PlaybackStateCompat's;
 * times are in milliseconds.
 */
interface IPlayback {
    val state: Int
    var currentElapsed: Int
    /**
     * Set by the owner; implementations call it when their state changes.
     */
    var callback: Callback?
    val isCast: Boolean
    val isConnected: Boolean
    val isPlaying: Boolean
    val duration: Long

    fun deviceName(): String?

    /**
     * Plays the rec. With interrupt false, what is playing goes on and the rec is only made ready
     * when nothing plays.
     */
    fun play(rec: Rec, interrupt: Boolean?)
    fun pause()
    fun seekTo(elapsed: Int)

    /** Shows that a new rec is being fetched; the next play loads afresh. */
    fun setState()
    fun updateLastKnownElapsed()
    fun skip()
    fun start()
    /**
     * notifyListeners decides whether the callback hears of the stop.
     */
    fun stop(notifyListeners: Boolean)

    interface Callback {
        fun onCompletion()
        fun retryPlayback()
        fun onError(message: String?)
        fun onPlaybackStatusChanged()
        fun onAudioFailed()
    }
}
