package org.peltalia.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Structure to hold the shades of one color, from the lightest (k50) to the darkest (k900).
 */
class NPRKeyedColor(
    val k50: Color,
    val k100: Color,
    val k200: Color,
    val k300: Color,
    val k400: Color,
    val key: Color,
    val k600: Color,
    val k700: Color,
    val k800: Color,
    val k900: Color,
)
