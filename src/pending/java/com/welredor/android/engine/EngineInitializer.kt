/*
 * Reads the current user and session once and picks new-user or existing-user event fetching by
 * whether the repository holds query states for that user. It then zips six one-shot sources into
 * a nine-part tuple. The engine receives that tuple on its own scheduler, where initialisation is
 * timed and metrics and event caches are written as side effects. Only the engine, third-party
 * data, lookalike data and segment state leave the chain, and they are emitted on the IO
 * scheduler. Every upstream source is read with firstOrError, so a source that completes empty
 * fails the whole Single.
 */
package com.welredor.android.engine

import arrow.core.None
import arrow.core.Some
import arrow.core.Tuple4
import arrow.core.Tuple9
import arrow.core.toOption
import com.welredor.android.common.printDeveloperMessageOnError
import com.welredor.android.common.printDeveloperMessageOnSuccess
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.event.EventFetcher
import com.welredor.android.metrics.Metric
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Builds a ready engine: gathers script, stored query states, events, third-party data, lookalike
 * data, connectivity and cache limit, initialises the engine, then emits it with the third-party
 * data, lookalike data and the segment state pair.
 */
class EngineInitializer(private val manager: EventSyncManager) :
    (EventSyncEngine) -> Single<Tuple4<EventSyncEngine, Map<*, *>, LookalikeData, Pair<*, *>>> {
    @Suppress("MagicNumber")
    override fun invoke(engine: EventSyncEngine): Single<Tuple4<EventSyncEngine, Map<*, *>, LookalikeData, Pair<*, *>>> {
        // Only the first user and session value is taken; if that observable completes without
        // one, the Single fails with NoSuchElementException.
        return manager.sessionIdProvider.sessionIdObservable()
            .firstOrError()
            .flatMap { userIdAndSessionId ->
                val scriptSingle = manager.scriptProvider.script
                    .firstOrError()
                    .printDeveloperMessageOnError(manager.logger, "fetching script")
                    .printDeveloperMessageOnSuccess(manager.logger) { "Fetched script" }

                val userId = userIdAndSessionId.userId
                // The stored entry counts only when its first element matches the current user ID.
                // An entry for another user is treated as absent, so after a user switch the
                // new-user branch runs and replaces the stored entry with an empty map.
                val storedQueryStates = manager.repository.get().toOption()
                    .filter { it.first == userId }

                val eventsAndQueryStates: Single<Pair<Map<String, QueryState>, EventFetcher.UserEvents>> =
                    when (storedQueryStates) {
                        is None -> {
                            // No current function for this user. We are a new user.
                            manager.repository.store(userId to emptyMap())
                            // The empty map is stored before the fetch is subscribed, so it stays
                            // in place even if the fetch fails.
                            manager.eventFetcher.fetchEventsForNewUser(userId, false)
                                .map { userEvents -> emptyMap<String, QueryState>() to userEvents }
                        }
                        is Some -> {
                            // Existing users keep their stored query states, which are paired with
                            // the freshly fetched events.
                            val queryStates = storedQueryStates.t.second
                            manager.eventFetcher.fetchEventsForExistingUser(userId, false)
                                .map { userEvents -> queryStates to userEvents }
                        }
                    }

                // The first segment state is read only after events arrive, and is kept next to
                // the query states and events in the triple.
                val eventsAndState = eventsAndQueryStates
                    .doOnSuccess {
                        manager.logger.v { "Fetched events for user ${userIdAndSessionId.userId}" }
                    }
                    .flatMap { (queryStates, userEvents) ->
                        manager.segmentEventProcessor.segmentStateObservable().firstOrError()
                            .map { Triple(queryStates, userEvents, it) }
                    }

                // Zip emits once all six Singles have succeeded and fails as soon as any one
                // fails. Connectivity is reduced to a boolean and the configuration to its cache
                // limit before zipping.
                Single.zip(
                    scriptSingle,
                    eventsAndState,
                    manager.thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                    manager.lookalikeProvider.lookalikeData().firstOrError(),
                    manager.networkConnectivityProvider.observable.firstOrError()
                        .map { it.isConnected },
                    manager.configProvider.configuration.firstOrError()
                        .map { it.maxCachedEvents }
                ) { script, (queryStates, userEvents, third), thirdPartyData, lookalikeData, isOnline, maxCachedEvents ->
                    Tuple9(
                        script,
                        userIdAndSessionId,
                        queryStates,
                        userEvents,
                        thirdPartyData,
                        lookalikeData,
                        third,
                        isOnline,
                        maxCachedEvents
                    )
                }
                    .observeOn(engine.engineScheduler())
                    .doOnSuccess { (script, userIds, queryStates, userEvents, thirdPartyData, lookalikeData, third, isOnline, maxCachedEvents) ->
                        // Track metrics
                        manager.metricTracker.trackTime(
                            {
                                // Initialisation runs inside trackTime, so its duration is
                                // reported as the engine initialisation metric. Because of the
                                // preceding observeOn, it runs on the engine's scheduler.
                                engine.initialise(
                                    userIds,
                                    userEvents,
                                    third,
                                    script,
                                    queryStates,
                                    thirdPartyData,
                                    lookalikeData,
                                    maxCachedEvents
                                )
                            },
                            { Metric.engineInitialisation(it) }
                        )
                        manager.metricTracker.trackMemory()
                        // Each initialisation adds one to sdk_initialisation_total, tagged online
                        // or offline by the connectivity value read at zip time.
                        val connectivityMetricDimension =
                            if (isOnline) "online" else "offline"
                        manager.metricTracker.trackMetric(
                            Metric(
                                "sdk_initialisation_total",
                                1.0,
                                mapOf("connectivity" to connectivityMetricDimension)
                            )
                        )
                        manager.trackQueryStateSize()

                        // Cached events are written only when the fetch result sets
                        // persistCachedEvents, while unprocessed events are always written; both
                        // calls pass maxCachedEvents.
                        if (userEvents.persistCachedEvents) {
                            manager.eventDao.insertEvents(
                                maxCachedEvents,
                                *userEvents.cached.toTypedArray()
                            )
                        }

                        manager.eventDao.insertEvents(maxCachedEvents, *userEvents.unprocessed.toTypedArray())
                        // The latest fetched event time is saved for this user only after the
                        // events have been inserted.
                        manager.latestFetchedEventTimeRepository.setLatestEventTime(
                            userIds.userId,
                            userEvents.latestFetchedEventTime
                        )
                    }
            }
            .observeOn(Schedulers.io())
            .map { (_, _, _, _, thirdPartyData, lookalikeData, third, _, _) ->
                Tuple4(engine, thirdPartyData, lookalikeData, third)
            }
    }
}
