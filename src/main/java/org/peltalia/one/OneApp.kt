package org.peltalia.one

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl

/**
 * Creates the app graph before any component of the app runs.
 */
open class OneAppBase : Application(), Configuration.Provider {
    /** WorkManager starts on first use with the default configuration. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        AppGraphInstance.appGraph = NPROneAppGraphImpl(this)
        AppCompatDelegate.setDefaultNightMode(getUiThemeSetting(this))
    }
}

class OneApp : OneAppBase()
