/*
 * Seeds the segment processor with a user's stored query states, then feeds it all of that user's
 * events. Initialisation runs before processing, so events are applied on top of the stored state.
 * Cached events come first, followed by unprocessed ones.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.QueryState
import com.welredor.android.event.EventFetcher
import com.welredor.android.event.UserIdAndSessionId

internal class SegmentProcessorInitialiser(
    private val eventSyncManager: EventSyncManager,
    private val userIdAndSessionId: UserIdAndSessionId
) : Function1<Pair<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents>, Unit> {
    override fun invoke(input: Pair<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents>) {
        eventSyncManager.segmentEventProcessor.initialiseWithUser(userIdAndSessionId.userId, input.first)
        eventSyncManager.segmentEventProcessor.processEvents(
            userIdAndSessionId.userId,
            (input.second.cached.toMutableList() + input.second.unprocessed).asSequence()
        )
    }
}
