package org.peltalia.theme.typography

import androidx.compose.ui.text.font.FontFamily

/**
 * The tree names no font files for the app's family, so it is the platform's sans-serif.
 */
val NPRFontFamily: FontFamily = FontFamily.SansSerif
