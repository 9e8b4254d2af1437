/*
 * Collects a nullable flag and, for any non-null value, tells the player service that a fixed
 * browse root's children changed.
 */
package org.peltalia.one.player

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

class ChildrenNotifier(
    private val service: PlayerService
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        // Null is skipped, but false triggers the refresh just as true does.
        value?.let {
            Log.d("GDPRDebug", "calling notify children")
            service.notifyChildrenChanged("NPR_ONE_AUTOS_ROOT")
        }
    }
}
