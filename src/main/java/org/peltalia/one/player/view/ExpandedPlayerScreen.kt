/*
 * Renders the expanded player from PlayerViewModel's flows. Metadata and playback state are
 * collected as Compose state, so the screen recomposes when either changes, and each button
 * forwards to a view model method. The countdown gets its own view model, built from the player's
 * timer data, the active rec repo and the media controller flow. A remembered flag shows or hides
 * the timer selection sheet.
 */
package org.peltalia.one.player.view

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.peltalia.R
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.listening.data.repo.ActiveRecRepo
import org.peltalia.one.player.viewmodel.PlayerViewModel
import org.peltalia.one.player.viewmodel.SharedPlayerFlowsViewModel
import org.peltalia.one.sleeptimer.SleepTimerCountdown
import org.peltalia.one.sleeptimer.SleepTimerCountdownViewModel
import org.peltalia.one.sleeptimer.SleepTimerCountdownViewModelFactory
import org.peltalia.player.ui.SleepTimerSelectionScreen
import org.peltalia.player.ui.state.MetadataState
import org.peltalia.player.ui.state.PrimaryTextState
import org.peltalia.player.ui.state.TertiaryTextState
import org.peltalia.theme.NPRLightTheme

@Composable
fun ExpandedPlayerScreen(
    vm: PlayerViewModel,
    sharedVm: SharedPlayerFlowsViewModel,
) {
    // Wraps the content in the light theme.
    NPRLightTheme {
        ExpandedPlayerContent(vm)
    }
}

/**
 * The playing item's title and show, rewind / play-pause / skip, the sleep timer's countdown and
 * the sheet to set it.
 */
@Composable
fun ExpandedPlayerContent(vm: PlayerViewModel) {
    // Null metadata gives the Empty layout, and a null state shows the play label.
    val metadata by vm.metadata.collectAsState()
    val state by vm.playbackState.collectAsState()
    // viewModel() returns the same instance for this owner across recompositions, so the factory's
    // arguments are read only when the model is first created.
    val countdownVm: SleepTimerCountdownViewModel = viewModel(
        factory = SleepTimerCountdownViewModelFactory(vm.sleepTimerData, ActiveRecRepo.getInstance(LocalContext.current), vm.mediaControllerFlow)
    )
    // remember keeps the flag across recompositions but not across a configuration change, so an
    // open selection sheet closes on rotation.
    var selectingSleepTimer by remember { mutableStateOf(false) }
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The close button sits at the start edge, overriding the column's centring.
        TextButton(onClick = vm::collapse, modifier = Modifier.align(Alignment.Start)) {
            Text(stringResource(R.string.cd_close_player))
        }
        val title = metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        val show = metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
        // A title is needed for any text: with no title nothing shows even if a show exists, and
        // with a title but no show only the title shows.
        val metadataState = when {
            title == null -> MetadataState.Empty
            show == null -> MetadataState.PrimaryTxt(PrimaryTextState(title))
            else -> MetadataState.PrimaryTxtTertiaryTxt(PrimaryTextState(title), TertiaryTextState.NonClickableTertiaryText(show))
        }
        metadataState.ComposeLayout(Modifier.fillMaxWidth().padding(vertical = 24.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            TextButton(onClick = vm::rewind) { Text(stringResource(R.string.cd_rewind)) }
            TextButton(onClick = { vm.togglePlay(InteractionCtx.ExpandedPlayer) }) {
                // Only STATE_PLAYING shows the pause label; buffering, paused and null all show
                // play.
                Text(stringResource(if (state?.state == PlaybackStateCompat.STATE_PLAYING) R.string.cd_pause else R.string.cd_play))
            }
            TextButton(onClick = vm::skip) { Text(stringResource(R.string.cd_skip)) }
        }
        // The cancel action is passed in so the countdown can clear the timer.
        SleepTimerCountdown(countdownVm, vm::cancelSleepTimer)
        TextButton(onClick = { selectingSleepTimer = true }) { Text(stringResource(R.string.cd_sleeptimer)) }
        if (selectingSleepTimer) {
            // The trailing lambda clears the flag, which removes the sheet from composition.
            SleepTimerSelectionScreen(vm::selectSleepTimer) { selectingSleepTimer = false }
        }
    }
}
