/*
 * Turns the shared sleep-timer setting into a minutes-and-seconds countdown for the UI.
 * flatMapLatest drops the old inner flow on each new setting. A fixed "after" duration emits once.
 * End-of-segment takes the active recording's duration minus the controller's position. Other
 * settings tick each second toward an absolute target time. The result is a StateFlow that starts
 * at null and runs only while collected.
 */
package org.peltalia.one.sleeptimer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.session.MediaController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.listening.data.repo.ActiveRecRepo
import org.peltalia.one.player.playback.util.SleepSetting
import org.peltalia.one.player.playback.util.SleepTimerData

class SleepTimerCountdownViewModel(
    private val sleepTimerData: MutableStateFlow<SleepTimerData>,
    private val activeRecRepo: ActiveRecRepo,
    private val mediaControllerFlow: SharedFlow<MediaController>,
) : ViewModel() {


    val remainingTimeCountdown: StateFlow<SleepTimerRemainingTime?> =
        sleepTimerData.flatMapLatest { sleepTimerData ->
            when (sleepTimerData.sleepSetting) {
                is SleepSetting.After -> flowOf(sleepTimerData.sleepSetting.after.millisToSleepTimerTime())
                SleepSetting.EndOfSegment -> {
                    mediaControllerFlow.flatMapLatest { mediaController ->
                        val totalTime = (activeRecRepo.activeRecFlow.value as Rec?)?.duration?.let { it * 1000L } ?: 0L
                        // isPlaying is read once per controller emission. A paused controller gets
                        // a single value, because its position does not advance.
                        if (!mediaController.isPlaying) {
                            (totalTime - mediaController.currentPosition).let { if (it < 0) 0L else it }.millisToSleepTimerTime().let {
                                flowOf(it)
                            }
                        } else {
                            // Ticks once per second to refresh the countdown while playing
                            flow { while (true) { emit(Unit); delay(1000) } }.map {
                                (totalTime - mediaController.currentPosition).let { if (it < 0) 0L else it }.millisToSleepTimerTime()
                            }
                        }
                    }
                }
                else -> flow { while (true) { emit(Unit); delay(1000) } }.map {
                    // A null from calculateAbsoluteTime passes through as a null emission, which
                    // gives the same state as the initial value.
                    sleepTimerData.sleepSetting.calculateAbsoluteTime()?.let { (it.unixTime - it.epochTimeMillis()).millisToSleepTimerTime() } }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Integer division truncates. For example, 125000 ms gives 2 min 5 s, and 59999 ms gives 0 min
     * 59 s.
     */
    private fun Long.millisToSleepTimerTime(): SleepTimerRemainingTime = this.let { millis ->
        val minutes = millis / 1000 / 60
        val seconds = millis / 1000 % 60
        SleepTimerRemainingTime(minutes, seconds)
    }

}
