/*
 * Unpacks a triple of third-party data, lookalike data and a string/set result, and passes them to
 * the engine's updateData.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.LookalikeData

internal class UpdateEngineData(private val engine: EventSyncEngineStateTracker) : (Triple<Map<String, Any>, LookalikeData, Pair<String, Set<Any>>>) -> Unit {
    override fun invoke(values: Triple<Map<String, Any>, LookalikeData, Pair<String, Set<Any>>>) {
        val (thirdPartyData, lookalikeData, result) = values
        // Argument order differs from the triple: the result's string goes first and its set last.
        engine.updateData(result.first, thirdPartyData, lookalikeData, result.second)
    }
}
