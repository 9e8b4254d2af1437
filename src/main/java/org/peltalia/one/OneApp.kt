package org.peltalia.one

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl

/**
 * Creates the app graph before any component of the app runs.
 */
open class OneAppBase : Application() {
    override fun onCreate() {
        super.onCreate()
        AppGraphInstance.appGraph = NPROneAppGraphImpl(this)
        AppCompatDelegate.setDefaultNightMode(getUiThemeSetting(this))
    }
}

class OneApp : OneAppBase()
