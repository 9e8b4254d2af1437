/*
 * Pairs fetched user events with a query-state map captured at construction, so every call
 * attaches that same map.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.QueryState
import com.welredor.android.event.EventFetcher

internal class QueryStatesPair(
    private val queryStates: Map<String, QueryState.EventSyncQueryState>
) : (EventFetcher.UserEvents) -> Pair<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents> {
    override fun invoke(userEvents: EventFetcher.UserEvents) = queryStates to userEvents
}
