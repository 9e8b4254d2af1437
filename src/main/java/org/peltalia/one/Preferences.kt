/*
 * Reads and writes app-wide playback and display settings in the NPROnePreferences file;
 * getUiThemeSetting and setUiThemeSetting share the ui_mode key.
 */
package org.peltalia.one

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/**
 * Defaults to true when never saved.
 */
fun getIsContinuousPlay(context: Context): Boolean = context.applicationContext.getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).getBoolean(
        "Continuous_Play", true
)


/**
 * Returns -1 when no theme has been saved.
 */
fun getUiThemeSetting(context: Context): Int =
    context.getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).getInt("ui_mode",
        -1
    )


/**
 * Saves the display theme as an AppCompatDelegate night mode and applies it at once.
 */
fun setUiThemeSetting(context: Context, mode: Int) {
    // apply() saves in the background, so the next line is what makes the new mode take effect
    // now; OneAppBase reads the saved value on later starts.
    context.getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).edit().putInt("ui_mode", mode).apply()
    AppCompatDelegate.setDefaultNightMode(mode)
}
