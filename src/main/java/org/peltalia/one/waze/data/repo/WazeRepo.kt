package org.peltalia.one.waze.data.repo

import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * Whether the navigation-app bar shows, kept in the app's preferences.
 */
class WazeRepo private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE)
    val showBarPref = MutableLiveData(prefs.getBoolean(KeyShowBar, false))

    fun setShowBar(show: Boolean) {
        prefs.edit().putBoolean(KeyShowBar, show).apply()
        showBarPref.value = show
    }

    companion object {
        private const val KeyShowBar = "show_waze_bar"
        @Volatile private var instance: WazeRepo? = null

        fun instance(context: Context): WazeRepo =
            instance ?: synchronized(this) { instance ?: WazeRepo(context).also { instance = it } }
    }
}
