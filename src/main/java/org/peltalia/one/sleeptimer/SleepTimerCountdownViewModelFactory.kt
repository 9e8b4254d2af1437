/*
 * Builds SleepTimerCountdownViewModel from the three sources it holds, so each created instance
 * shares the same timer state, repository and controller flow.
 */
package org.peltalia.one.sleeptimer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.session.MediaController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import org.peltalia.one.listening.data.repo.ActiveRecRepo
import org.peltalia.one.player.playback.util.SleepTimerData

@Suppress("UNCHECKED_CAST")
class SleepTimerCountdownViewModelFactory
    (
    val sleepTimerState: MutableStateFlow<SleepTimerData>,
    val activeRecRepo: ActiveRecRepo,
    val mediaControllerFlow: SharedFlow<MediaController>,
) :
    ViewModelProvider.Factory
{
    // Ignores modelClass and always returns the countdown view model cast to T. That unchecked
    // cast is what the suppression covers.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SleepTimerCountdownViewModel(sleepTimerState, activeRecRepo, mediaControllerFlow) as T
    }
}
