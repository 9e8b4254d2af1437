package org.peltalia.one

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl

/**
 * Creates the app graph before any component of the app runs, then fetches the remote config and
 * runs the GDPR gate with it.
 */
open class OneAppBase : Application() {
    override fun onCreate() {
        super.onCreate()
        AppGraphInstance.appGraph = NPROneAppGraphImpl(this)
        AppCompatDelegate.setDefaultNightMode(getUiThemeSetting(this))
        with(AppGraphInstance.appGraph) {
            rc.fetch({
                gdprGraph.updateGdprCompliance(this@OneAppBase, rc)
                gdprGraph.validateGdprCompliance(this@OneAppBase, rc)
            }, null)
        }
    }
}

class OneApp : OneAppBase()
