package org.peltalia.player.ui.state

import androidx.compose.ui.graphics.Color

/**
 * A null colour takes the theme's: primary background, onBackground text, primaryVariant when
 * disabled.
 */
data class PrimaryButtonState(
    val text: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val textColor: Color? = null,
    val backgroundColor: Color? = null,
    val disableBackgroundColor: Color? = null,
)

/**
 * A null colour takes the theme's: onSurface background, primary text.
 */
data class SecondaryButtonState(
    val text: String,
    val onClick: () -> Unit,
    val textColor: Color? = null,
    val backgroundColor: Color? = null,
)
