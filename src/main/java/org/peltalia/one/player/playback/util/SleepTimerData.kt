/*
 * Holds a sleep setting together with an optional start time in milliseconds.
 */
package org.peltalia.one.player.playback.util

data class SleepTimerData(val sleepSetting: SleepSetting, val startedAtMillis: Long?)
