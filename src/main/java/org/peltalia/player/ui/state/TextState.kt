/*
 * Holds the text states the player draws: its title line and the lines under it. TertiaryTextState
 * has exactly three kinds, so a when over it needs no else branch. Each kind sets lineAmount,
 * which defaults to one line.
 */
package org.peltalia.player.ui.state

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/** The player's title line. */
data class PrimaryTextState(val text: String)

/** A player line under the title: plain, clickable (by character offset) or styled. */
sealed class TertiaryTextState {
    abstract val lineAmount: Int

    data class NonClickableTertiaryText(
        val text: String,
        override val lineAmount: Int = 1,
        val overrideTextStyle: TextStyle? = null,
        val overrideColor: Color? = null,
    ) : TertiaryTextState()

    data class ClickableTertiaryText(
        val text: AnnotatedString,
        val onClick: (Int) -> Unit,
        override val lineAmount: Int = 1,
    ) : TertiaryTextState()

    data class StyledTertiaryText(
        val text: AnnotatedString,
        override val lineAmount: Int = 1,
    ) : TertiaryTextState()
}
