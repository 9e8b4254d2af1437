/*
 * Holds everything needed for one script update and applies it to the engine when invoked. Cached
 * user events become the engine's events and unprocessed ones its incoming events, and each is
 * converted with mapToEvent. Only the segment set is passed on; the user id paired with it in
 * segments is never read.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.event.EventFetcher
import com.welredor.android.event.UserIdAndSessionId
import kotlinx.coroutines.channels.mapToEvent

internal class ScriptUpdateTask(
    private val userIdAndSessionId: UserIdAndSessionId,
    private val userEvents: EventFetcher.UserEvents,
    private val segments: Pair<String, Set<String>>,
    private val engine: EventSyncEngine,
    private val script: String,
    private val queryStates: Map<String, QueryState.EventSyncQueryState>,
    private val tpd: Map<String, List<String>>,
    private val lookalikes: LookalikeData,
    private val maxCachedEvents: Int
) : () -> Unit {
    override fun invoke() {
        // Both event lists are mapped again on every invoke, so repeated calls convert the events
        // each time.
        engine.updateScript(
            userId = userIdAndSessionId.userId,
            sessionId = userIdAndSessionId.sessionId,
            script = script,
            dataPoints = queryStates,
            events = userEvents.cached.map { it.mapToEvent() },
            incomingEvents = userEvents.unprocessed.map { it.mapToEvent() },
            tpd = tpd,
            segments = segments.second,
            lookalikeData = lookalikes,
            eventsCacheSizeLimit = maxCachedEvents
        )
    }
}
