/*
 * Shows a one-row player strip while an item is loaded and the expanded sheet is closed. It
 * collects the sheet state and the view model's metadata and playback state. It returns early with
 * nothing drawn when the sheet reads true or there is no title. A tap on the row asks the view
 * model to expand, and the button toggles playback.
 */
package org.peltalia.one.player.view

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import org.peltalia.R
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.player.viewmodel.PlayerV1ViewModel
import org.peltalia.player.ui.CaptionText
import org.peltalia.player.ui.MarqueeText
import org.peltalia.player.ui.state.TertiaryTextState
import org.peltalia.theme.DefaultMiniPlayerTheme

/**
 * Composable function to display MiniPlayer theme
 *
 * @param vm - Ui Player model
 * @param bottomSheetStateFlow - Bottom Sheet state object
 */
@Composable
public fun MiniPlayer(vm: PlayerV1ViewModel, bottomSheetStateFlow: StateFlow<*>) {
  DefaultMiniPlayerTheme(false) {
    MiniPlayerContent(vm, bottomSheetStateFlow)
  }
}


/**
 * The playing item's title (scrolling when long) and show, with a play/pause button; a tap opens
 * the expanded player. Nothing shows before an item plays or while the sheet is open.
 */
@Composable
fun MiniPlayerContent(vm: PlayerV1ViewModel, bottomSheetStateFlow: StateFlow<*>) {
    // The flow is untyped, so only an exact true hides the strip; any other value, including null,
    // counts as collapsed.
    val expanded by bottomSheetStateFlow.collectAsState()
    val metadata by vm.metadata.collectAsState()
    val state by vm.playbackState.collectAsState()
    val title = metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
    // The early return comes after the collectAsState calls, so the same state reads happen in
    // every composition.
    if (expanded == true || title == null) return
    // clickable comes before padding in the chain, so the whole row, padding included, takes the
    // tap.
    Row(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .clickable { vm.expand() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take whatever width the button leaves.
        Column(Modifier.weight(1f)) {
            // One line with soft wrap off keeps the title on a single line for the marquee.
            MarqueeText(TertiaryTextState.NonClickableTertiaryText(title), maxLines = 1, softWrap = false)
            // The show line is left out when the subtitle is missing.
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)?.let { CaptionText(text = it) }
        }
        // The interaction context marks this toggle as coming from the collapsed player, not the
        // expanded screen.
        TextButton(onClick = { vm.togglePlay(InteractionCtx.CollapsedPlayer) }) {
            // As on the expanded screen, only STATE_PLAYING shows the pause label.
            Text(stringResource(if (state?.state == PlaybackStateCompat.STATE_PLAYING) R.string.cd_pause else R.string.cd_play))
        }
    }
}
