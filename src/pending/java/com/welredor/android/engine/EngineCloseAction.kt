/*
 * Closes the engine, then shuts down the scheduler supplied by the manager's engine factory.
 */
package com.welredor.android.engine

import io.reactivex.functions.Action

class EngineCloseAction(private val engine: EventSyncEngine, private val manager: EventSyncManager) : Action {
    override fun run() {
        engine.close()
        manager.engineFactory.scheduler().shutdown()
    }
}
