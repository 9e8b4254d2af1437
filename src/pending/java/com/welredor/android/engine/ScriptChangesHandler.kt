/*
 * Applies a new script to the sync engine for one user and records startup metrics. It unpacks a
 * seven-part tuple of script, ids, page events, third-party data, lookalike data, online flag and
 * cache limit. It then reads the stored query state and current segments for that user and calls
 * updateScript inside a timed block, whose duration SdkDurationMetricMapper turns into a metric. A
 * counter and a memory sample follow, in that order, after the update finishes.
 */
package com.welredor.android.engine

import arrow.core.Tuple7
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.event.UserIdAndSessionId
import com.welredor.android.metrics.Metric

@Suppress("LongParameterList")
internal class ScriptChangesHandler(
    private val eventSyncManager: EventSyncManager,
    private val engine: EventSyncEngineStateTracker
) : (
    Tuple7<
        String,
        UserIdAndSessionId,
        List<Event>,
        Map<String, List<String>>,
        LookalikeData,
        Boolean,
        Int
    >
    ) -> Unit {

    override fun invoke(value: Tuple7<
        String,
        UserIdAndSessionId,
        List<Event>,
        Map<String, List<String>>,
        LookalikeData,
        Boolean,
        Int
    >) {
        val (script, userAndSessionIds, pageEvents, thirdPartyData, lookalikeData, isOnline, maxCachedEvents) = value
        eventSyncManager.metricTracker.trackTime(
            {
                // Stored query state that belongs to a different user is dropped, so a user switch
                // starts from an empty map instead of another user's data.
                val dataPoint = eventSyncManager.repository.get().toOption()
                    .filter { it.userId == userAndSessionIds.userId }
                    .map { it.queryState }
                    .getOrElse { emptyMap() }

                // The segment state is a pair of user id and that user's segments
                val segmentState = eventSyncManager.segmentEventProcessor
                    .segmentStateObservable()
                    .blockingFirst().toOption()
                    .filter { it.first == userAndSessionIds.userId }
                    .map { it.second }
                    .getOrElse { emptySet() }

                // The segment lookup above blocks this thread until segmentStateObservable emits,
                // and another user's segments become an empty set. Page events go in as events,
                // and incomingEvents is always an empty list.
                engine.updateScript(
                    userId = userAndSessionIds.userId,
                    sessionId = userAndSessionIds.sessionId,
                    script = script,
                    dataPoints = dataPoint,
                    events = pageEvents,
                    incomingEvents = listOf(),
                    tpd = thirdPartyData,
                    segments = segmentState,
                    lookalikeData = lookalikeData,
                    eventsCacheSizeLimit = maxCachedEvents
                )
            },
            SdkDurationMetricMapper
        )

        // Counts one initialisation per call, tagged online or offline from the tuple's flag.
        eventSyncManager.metricTracker.trackMetric(
            Metric(
                name = "sdk_initialisation_total",
                value = 1.0,
                tags = mapOf("connectivity" to if (isOnline) "online" else "offline")
            )
        )

        eventSyncManager.metricTracker.trackMemory()
    }
}
