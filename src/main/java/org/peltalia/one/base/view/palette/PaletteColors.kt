/*
 * Picks card colours from a logo's palette: an accent with a fixed fallback, a darkened version
 * for use on white, and a text colour chosen by the accent's luminance.
 */
package org.peltalia.one.base.view.palette

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import org.peltalia.R

/** The card colour a logo suggests: its vibrant swatch, else its dominant colour, else dark blue. */
fun Palette.preferredAccent(): Int =
    (vibrantSwatch ?: darkVibrantSwatch ?: dominantSwatch)?.rgb ?: 0xFF1A2A57.toInt()

/** The accent, darkened until it reads on white (contrast at least 3:1). */
fun preferredAccentOnWhite(palette: Palette, context: Context): Int {
    var color = palette.preferredAccent()
    while (ColorUtils.calculateContrast(color, Color.WHITE) < 3.0) {
        // Each step blends 10% toward black, so the loop ends; pure black against white has a
        // contrast of 21:1.
        color = ColorUtils.blendARGB(color, Color.BLACK, 0.1f)
    }
    return color
}

/** Text on the accent: white on dark accents, the theme's dark text on light ones. */
fun Palette.preferredTextColor(context: Context): Int =
    if (ColorUtils.calculateLuminance(preferredAccent()) < 0.5) ContextCompat.getColor(context, R.color.white)
    else ContextCompat.getColor(context, R.color.light_theme_primary_text)
