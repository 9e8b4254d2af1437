/*
 * Casts a pair's second element to a map of query states keyed by string.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.QueryState

internal object PairSecondAsMap : (Pair<Any, Any>) -> Map<String, QueryState.EventSyncQueryState> {
    /**
     * Only the Map type is checked at runtime; wrong key or value types surface later, on access.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(pair: Pair<Any, Any>): Map<String, QueryState.EventSyncQueryState> =
        pair.second as Map<String, QueryState.EventSyncQueryState>
}
