/*
 * Supplies an empty map of query states keyed by string, as a reusable function object.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.QueryState

internal object EmptyMapSupplier : () -> Map<String, QueryState.EventSyncQueryState> {
    override fun invoke(): Map<String, QueryState.EventSyncQueryState> = emptyMap()
}
