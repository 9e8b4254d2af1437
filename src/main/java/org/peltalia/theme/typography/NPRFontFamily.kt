package org.peltalia.theme.typography

import androidx.compose.ui.text.font.FontFamily

/**
 * The app's font family: the platform's sans-serif.
 */
val NPRFontFamily: FontFamily = FontFamily.SansSerif
