/*
 * Collects remainingTimeCountdown as Compose state. A null value returns before any layout, so
 * nothing is drawn and no space is taken. Otherwise the minutes and seconds fill the
 * remaining-time string next to a button labelled by turnOffText. The button only calls turnOff;
 * cancelling the timer is up to the caller.
 */
package org.peltalia.one.sleeptimer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import org.peltalia.R

/**
 * The time left on the sleep timer and a button that turns it off; nothing while no timer runs.
 */
@Composable
fun SleepTimerCountdown(vm: SleepTimerCountdownViewModel, turnOff: () -> Unit) {
    val remaining by vm.remainingTimeCountdown.collectAsState()
    val time = remaining ?: return
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.sleep_timer_remaining, time.minutes, time.seconds),
            color = MaterialTheme.colors.onSurface,
        )
        TextButton(onClick = turnOff, content = turnOffText)
    }
}

internal val turnOffText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.turn_off_sleep_timer),
        color = MaterialTheme.colors.onSurface,
    )
}
