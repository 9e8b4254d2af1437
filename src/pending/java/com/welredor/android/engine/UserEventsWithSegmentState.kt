/*
 * Attaches the segment processor's current segment state to a pair of query states and user
 * events, giving a triple. firstOrError keeps only the first emission, and the Single fails if the
 * observable completes without emitting.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.QueryState
import com.welredor.android.event.EventFetcher
import io.reactivex.Single

internal class UserEventsWithSegmentState(private val eventSyncManager: EventSyncManager) : Function1<Pair<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents>, Single<Triple<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents, Pair<String, Set<String>>>>> {
    override fun invoke(input: Pair<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents>): Single<Triple<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents, Pair<String, Set<String>>>> = eventSyncManager.segmentEventProcessor
        .segmentStateObservable()
        .firstOrError()
        .map { Triple(input.first, input.second, it) }
}
