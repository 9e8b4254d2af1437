/*
 * Sets up the process on start. It builds the app graph, applies the saved night mode, starts the
 * remote-config fetch whose callback applies the GDPR rules, wires in-app messaging and queues the
 * data-migration workers. The graph is assigned first because every later step reads
 * AppGraphInstance.appGraph. OneApp is the concrete subclass and adds nothing.
 */
package org.peltalia.one

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import org.peltalia.android.news.util.FavoriteStationMigrationWorker
import org.peltalia.android.news.util.PlaylistMigrationWorker
import org.peltalia.gdpr.KeyIsGdpr
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.one.inappmessaging.view.NPRFirebaseInAppMessagingDisplay

/**
 * Creates the app graph before any component of the app runs, then fetches the remote config and
 * runs the consent rules and the GDPR gate with it.
 */
open class OneAppBase : Application(), Configuration.Provider {
    /**
     * WorkManager starts on first use with this configuration (no start-up provider runs it). The
     * app has one process, named after its package: work runs there.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()
        AppGraphInstance.appGraph = NPROneAppGraphImpl(this)
        // An unsaved theme reads as -1, which AppCompatDelegate treats as following the system
        // setting.
        AppCompatDelegate.setDefaultNightMode(getUiThemeSetting(this))
        with(AppGraphInstance.appGraph) {
            // Runs once the fetch completes: consent applicability is set from the fetched flag
            // before the GDPR graph updates and then validates compliance against the same config.
            rc.fetch({
                consentProvider.setApplies(rc.booleanValue(KeyIsGdpr))
                gdprGraph.updateGdprCompliance(this@OneAppBase, rc)
                gdprGraph.validateGdprCompliance(this@OneAppBase, rc)
            }, null)
        }
        FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(NPRFirebaseInAppMessagingDisplay.fiam)
        // The same display object also receives every activity's lifecycle callbacks.
        registerActivityLifecycleCallbacks(NPRFirebaseInAppMessagingDisplay.fiam)
        startWorkers()
    }

    /** The one-time moves of the older app's data; each runs once, and a later start keeps it. */
    private fun startWorkers() {
        val workManager = WorkManager.getInstance(this)
        // KEEP leaves a pending or running worker of the same unique name in place instead of
        // queueing a second one.
        workManager.enqueueUniqueWork("FavoriteStationMigrationWorker", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<FavoriteStationMigrationWorker>().build())
        workManager.enqueueUniqueWork("PlaylistMigrationWorker", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<PlaylistMigrationWorker>().build())
    }
}

class OneApp : OneAppBase()
