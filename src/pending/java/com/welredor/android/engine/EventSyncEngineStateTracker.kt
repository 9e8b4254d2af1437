/*
 * Declares callbacks that receive event-sync engine state keyed by API key: session events,
 * per-user events and profile data, shared tags, segments and lookalikes, and per-script query
 * states.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState

interface EventSyncEngineStateTracker {
    fun updateSession(apiKey: String, sessionId: String, sessionLib: List<Event>)
    fun updateUser(
        apiKey: String,
        userId: String,
        addedEvents: List<Event>,
        tags: Map<String, List<String>>,
        segments: Set<String>,
        lookalikes: LookalikeData,
        eventCount: Int
    )
    fun updateData(
        apiKey: String,
        tags: Map<String, List<String>>,
        lookalikes: LookalikeData,
        segments: Set<String>
    )
    /**
     * Carries the widest snapshot: a script's query states plus its events, session-library events
     * and the same profile fields used by updateUser; scriptVersion may be null.
     */
    fun updateScript(
        apiKey: String,
        scriptID: String,
        scriptVersion: String?,
        queryStates: Map<String, QueryState.EventSyncQueryState>,
        events: List<Event>,
        sessionLibEvents: List<Event>,
        tags: Map<String, List<String>>,
        segments: Set<String>,
        lookalikes: LookalikeData,
        eventCount: Int
    )
}
