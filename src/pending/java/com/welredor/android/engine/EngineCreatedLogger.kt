/*
 * Writes a verbose log message for each engine it receives, without reading the engine.
 */
package com.welredor.android.engine

class EngineCreatedLogger(private val manager: EventSyncManager) : (EventSyncEngine) -> Unit {
    override fun invoke(it: EventSyncEngine) {
        manager.logger.v { "Created engine..." }
    }
}
