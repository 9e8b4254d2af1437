/*
 * Models the sleep timer choice as four cases that code can match exhaustively; only At converts
 * to a SleepTime with a wall-clock end.
 */
package org.peltalia.one.player.playback.util

/** What the sleep timer is set to. */
sealed class SleepSetting {
    /** No timer. */
    object Off : SleepSetting()

    /** Sleep when the playing story ends. */
    object EndOfSegment : SleepSetting()

    /** A fixed remainder of [after] ms, as the player last reported it. */
    data class After(val after: Long) : SleepSetting()

    /** Sleep at [unixTime], a wall-clock time in ms. */
    data class At(val unixTime: Long) : SleepSetting()

    /** The wall-clock time the timer ends at; null when it has none. */
    fun calculateAbsoluteTime(): SleepTime? = (this as? At)?.let { SleepTime(it.unixTime) }
}

/** A wall-clock time in ms, read against the clock now. */
class SleepTime(val unixTime: Long) {
    /**
     * Returns the device clock's current time on each call.
     */
    fun epochTimeMillis(): Long = System.currentTimeMillis()
}
