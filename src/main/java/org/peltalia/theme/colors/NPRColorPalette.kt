package org.peltalia.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * The app's own palette beside the Material colors, in the slot order the palettes give.
 */
data class NPRColorPalette(
    val fgPrimary: Color,
    val fgSecondary: Color,
    val fgTertiary: Color,
    val fgInversePrimary: Color,
    val divider: Color,
    val colorPrimary: Color,
    val colorSecondary: Color,
    val bgPrimary: Color,
    val bgSecondary: Color,
    val colorError: Color,
)
