/*
 * Draws the sleep timer sheet. SleepTimerSelectionScreen wraps SleepTimerSelector in a full-width
 * surface with rounded top corners. The selector shows a heading, then one SleepTimerItem per
 * entry of sleepTimerMinutes, then a last row for the end of the story. Each row's click calls
 * onSleepTimerSelected first and dismiss second, so the caller gets the choice before the sheet
 * closes.
 */
package org.peltalia.player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.peltalia.R

/**
 * A single-line row that cuts longer text with an ellipsis. The caller's modifier starts the
 * chain, before the row's own padding, so a clickable passed in also covers that padding.
 */
@Composable
fun SleepTimerItem(
    text: String,
    modifier: Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.padding(8.dp),
            text = text,
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun SleepTimerSelectionScreen(
    onSleepTimerSelected: (Int, Long) -> Unit,
    dismiss: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
    ) {
        SleepTimerSelector(onSleepTimerSelected, dismiss)
    }
}


/** The timer lengths offered, in minutes. */
val sleepTimerMinutes = listOf(15, 30, 45, 60)

/**
 * One row per timer length, then "end of this story". A row reports its position and the sleep
 * length in ms (0 for the end of the story), then closes the sheet.
 */
@Composable
fun SleepTimerSelector(
    onSleepTimerSelected: (Int, Long) -> Unit,
    dismiss: () -> Unit,
) {
    Column(Modifier.padding(vertical = 8.dp)) {
        Text(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.cd_sleeptimer),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle1,
        )
        sleepTimerMinutes.forEachIndexed { index, minutes ->
            SleepTimerItem(
                stringResource(R.string.sleep_timer_minutes, minutes),
                Modifier.clickable {
                    // The index is the row's position, and minutes become milliseconds: 45 at
                    // index 2 reports (2, 2700000).
                    onSleepTimerSelected(index, minutes * 60_000L)
                    dismiss()
                },
            )
        }
        SleepTimerItem(
            stringResource(R.string.sleep_timer_end_of_story),
            Modifier.clickable {
                // The end-of-story row takes the index one past the last timer, 4 with the current
                // four lengths, so it never matches a timer row's index.
                onSleepTimerSelected(sleepTimerMinutes.size, 0L)
                dismiss()
            },
        )
    }
}
