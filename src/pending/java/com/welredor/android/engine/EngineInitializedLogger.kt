/*
 * Logs a verbose message for each tuple of engine, third-party map, lookalike data and pair,
 * without reading any of them.
 */
package com.welredor.android.engine

import arrow.core.Tuple4
import com.welredor.android.engine.model.LookalikeData

class EngineInitializedLogger(private val manager: EventSyncManager) :
    (Tuple4<EventSyncEngine, Map<*, *>, LookalikeData, Pair<*, *>>) -> Unit {
    override fun invoke(it: Tuple4<EventSyncEngine, Map<*, *>, LookalikeData, Pair<*, *>>) {
        manager.logger.v { "Initialized engine..." }
    }
}
