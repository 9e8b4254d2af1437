/*
 * Pairs fetched user events with an empty query-state map, giving the same pair shape that
 * QueryStatesPair builds from a real map.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.QueryState
import com.welredor.android.event.EventFetcher

internal object EmptyQueryStatesPair : (EventFetcher.UserEvents) -> Pair<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents> {
    override fun invoke(userEvents: EventFetcher.UserEvents) =
        emptyMap<String, QueryState.EventSyncQueryState>() to userEvents
}
