/*
 * Gives a media browser service a lifecycle by forwarding each service callback to a
 * ServiceLifecycleDispatcher before the superclass method runs.
 */
package org.peltalia.one.player

import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.media.MediaBrowserServiceCompat

/**
 * A media browser service that is also a LifecycleOwner, so LiveData can be observed in it.
 */
abstract class LifecycleMediaBrowserServiceCompat : MediaBrowserServiceCompat(), LifecycleOwner {
    /**
     * Built at construction so that it exists before onCreate; it posts the lifecycle events to
     * the lifecycle it owns.
     */
    private val dispatcher = ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle get() = dispatcher.lifecycle

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    /**
     * onStart is deprecated but is still called for started services, and the dispatcher uses it
     * to post ON_START.
     */
    @Suppress("DEPRECATION")
    override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    /**
     * Called before super.onDestroy so that observers get ON_STOP and ON_DESTROY while the service
     * still exists.
     */
    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
