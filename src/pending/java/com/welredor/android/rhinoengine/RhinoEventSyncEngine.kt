/*
 * Runs query logic inside a script engine and publishes the resulting per-user query states.
 * updateScript builds a fresh engine, loads the script and calls startEngine. startEngine keeps
 * only the queries the engine reports and calls init with states, session and trimmed event
 * history. It then replays pending events and pushes third-party, first-party and lookalike data
 * as an environment. Engine callbacks merge state deltas into queryStateSubject, and
 * queryStatesObservable pairs that state with the user id. Every other call needs updateScript to
 * have run first, and the engine-touching methods are @Synchronized.
 */
package com.welredor.android.rhinoengine

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.EngineExecutionThrowable
import com.welredor.android.engine.EngineImplementation
import com.welredor.android.engine.EngineImplementationFactory
import com.welredor.android.engine.EventSyncEngine
import com.welredor.android.engine.WelredorOutOfMemoryException
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState.EventSyncQueryState
import com.welredor.android.engine.model.cohorts
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.logging.Logger
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

internal class RhinoEventSyncEngine(
    moshi: Moshi,
    private val engineFactory: EngineImplementationFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
) : EventSyncEngine {

    private val environmentAdapter = moshi.adapter(Environment::class.java)
    /**
     * Optional tracker; when present, every serialized payload sent to the engine is also passed
     * to trackCall.
     */
    private val engineTracker = engineFactory.getEngineTracker()
    private val eventListAdapter = moshi.adapter<List<Event>>(
        Types.newParameterizedType(
            List::class.java,
            Event::class.java
        )
    )
    private val queryStatesAdapter = moshi.adapter<Map<String, EventSyncQueryState>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            EventSyncQueryState::class.java
        )
    )

    /**
     * None means no user's state is ready to read: startEngine sets it to None before
     * reinitialising and to Some(userId) only after the environment is pushed.
     */
    private val userIdSubject = BehaviorSubject.createDefault<Option<String>>(None)
    /**
     * Current query states keyed by query id: startEngine replaces the map and onStateChange
     * merges deltas into it.
     */
    private val queryStateSubject = BehaviorSubject.createDefault<Map<String, EventSyncQueryState>>(emptyMap())

    /**
     * switchMap drops the previous inner stream whenever the user id changes, so None silences
     * subscribers until the next Some. On Some, the BehaviorSubject replays the current map at
     * once, and distinctUntilChanged suppresses repeated identical pairs.
     */
    override val queryStatesObservable = userIdSubject.switchMap { maybeUserId ->
        when (maybeUserId) {
            is Some -> {
                val userId = maybeUserId.t

                queryStateSubject
                    .map { userId to it }
                    .distinctUntilChanged()
            }
            None -> {
                Observable.empty<Pair<String, Map<String, EventSyncQueryState>>>()
            }
        }
    }

    /**
     * Last data sent to the engine, used by updateData to skip redundant updates; after
     * startEngine lastSegments holds the filtered segments, after updateData the raw ones.
     */
    private var lastTpd: Map<String, List<String>>? = null
    private var lastLookalike: LookalikeData? = null
    private var lastSegments: Set<String>? = null

    /**
     * Null until the first updateScript and again after close; methods that need it throw
     * IllegalStateException via checkNotNull.
     */
    private var engine: EngineImplementation? = null

    @Synchronized
    override fun close() {
        engine?.close()
        engine = null
    }

    /**
     * Events are serialized to a JSON array and embedded as the argument of process_events;
     * OutOfMemoryError during serialization is rethrown as WelredorOutOfMemoryException.
     */
    private fun esProcessEvents(engine: EngineImplementation, events: List<Event>) {
        try {
            val eventData = eventListAdapter.toJson(events)
            val script = "process_events($eventData)"

            engineTracker?.trackCall(
                mapOf("events" to eventData)
            )

            engine.evaluateAndLog(script)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun esUpdateEnvironment(engine: EngineImplementation, environment: Environment) {
        try {
            val json = environmentAdapter.toJson(environment)

            val script = "update_environment($json)"

            engineTracker?.trackCall(
                mapOf("environment" to json)
            )

            engine.evaluateAndLog(script)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * Any Throwable from evaluate is rethrown as EngineExecutionThrowable carrying the script
     * text, so failures show which call broke.
     */
    private fun EngineImplementation.evaluateAndLog(script: String): Any? {
        logger.d { "JAVASCRIPT: $script" }

        try {
            return evaluate(script)
        } catch (ex: Throwable) {
            throw EngineExecutionThrowable(script, ex)
        }
    }

    private fun mapDataToEnvironment(
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>,
    ): Environment {
        // Each provider's list becomes a set-like map, e.g. {"a" to ["x","y"]} becomes {"a" to
        // {"x" to true, "y" to true}}.
        val tpp: Map<String, Map<String, Boolean>> = thirdParty.mapValues { (_, values) ->
            values.map { it to true }.toMap()
        }

        val dataProviders = tpp.toMutableMap().apply {
            val firstPartySegments = segments.map { it to true }.toMap()

            // put replaces any third-party provider also keyed "1p" with the first-party segments.
            put("1p", firstPartySegments)
        }

        // associate keeps the last model when two share an id; each model's weights sit under the
        // "1p" key.
        val engineLookalikes = lookalike.models.associate { model ->
            model.id to mapOf("1p" to model.weights)
        }

        return Environment(dataProviders = dataProviders, lookalikes = engineLookalikes)
    }

    @Synchronized
    override fun processEvents(events: List<Event>) {
        logger.d { "JAVASCRIPT: processEvents(${events.size})" }

        checkNotNull(engine) { "Engine not initialized" }.let { esProcessEvents(it, events) }
    }

    override fun querySegmentsObservable(): Observable<Pair<String, List<String>>> {
        // Segments are derived from the query state with cohorts().
        return queryStatesObservable.map { (userId, queryState) ->
            userId to queryState.cohorts()
        }
    }

    @Suppress("TooGenericExceptionCaught", "UNCHECKED_CAST")
    private fun EngineImplementation.startEngine(
        userId: String,
        sessionId: String,
        queryState: Map<String, EventSyncQueryState>,
        cachedEvents: List<Event>,
        unprocessedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {
        // Reset userId subject to ensure subscribers wait until the new state has been emitted
        userIdSubject.onNext(None)

        // Keep only the queries whose ids the engine reports via query_ids()
        val activeQueryIds = try {
            // The result must be a list whose elements are all strings, else
            // IllegalArgumentException; duplicates collapse into the set.
            val queryIds = evaluateAndLog("query_ids()")

            (queryIds as? List<*>).toOption()
                .flatMap { list -> if (list.all { it is String }) Some(list) else None }
                .map { it.toSet() as Set<String> }
                .getOrElse { throw IllegalArgumentException("queryIds is returning an incorrect type: $queryIds") }
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }

        // States and segments for ids the loaded script does not know are dropped, e.g. segments
        // {"q1","old"} with active {"q1","q2"} gives {"q1"}.
        val filteredQueries = queryState.filterKeys { activeQueryIds.contains(it) }
        val filteredSegments = segments.intersect(activeQueryIds)

        // Emitted while userIdSubject is None, so queryStatesObservable does not expose it until
        // startEngine finishes.
        queryStateSubject.onNext(filteredQueries)

        // Set session
        val environment = Environment(sessionId = sessionId, dataProviders = emptyMap(), lookalikes = emptyMap())

        // Max history plus 1000 more events
        val totalAllowedEvents = maxCachedEvents + 1000

        // Leave room for the unprocessed events
        val numCachedEvents = maxOf(totalAllowedEvents - unprocessedEvents.size, 0)

        // Example: maxCachedEvents 500 allows 1500 events; with 200 unprocessed, the last 1300
        // cached events are kept. With 2000 unprocessed, maxOf gives 0 and takeLast returns an
        // empty list, whereas a negative count would throw.
        val finalCachedEvents = cachedEvents.takeLast(numCachedEvents)

        // Initialise the engine state
        try {
            val json = queryStatesAdapter.toJson(filteredQueries)
            val environmentData = environmentAdapter.toJson(environment)
            val eventHistory = eventListAdapter.toJson(finalCachedEvents)
            // init receives query states, session environment and event history in that order;
            // pending events are processed only after this call.
            val script = "init($json,$environmentData,$eventHistory)"

            engineTracker?.trackCall(
                mapOf(
                    "query_states" to json,
                    "environment" to environmentData,
                    "event_history" to eventHistory
                )
            )

            evaluateAndLog(script)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }

        // Process session events
        if (unprocessedEvents.isNotEmpty()) {
            esProcessEvents(
                this,
                unprocessedEvents
            )
        }

        // Stored before the environment is sent so a following updateData with the same data is
        // skipped.
        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = filteredSegments

        val dataProviderEnvironment =
            mapDataToEnvironment(thirdParty, lookalike, filteredSegments)

        esUpdateEnvironment(this, dataProviderEnvironment)

        // Update userId. This is the signal to subscribers that all data in the subjects is correctly set
        userIdSubject.onNext(Some(userId))
    }

    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>,
    ) {
        // Updates for a different user, or while no user is published, are ignored, since isUserId
        // is false then.
        if (!isUserId(userId)) {
            return
        }

        // Skip the update when nothing has changed
        if (thirdParty == lastTpd && lookalike == lastLookalike && segments == lastSegments) return

        // Cached before the engine call, so if the call throws, a retry with the same data is
        // skipped.
        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segments

        logger.d { "JAVASCRIPT: updateData(userId = $userId, segments = $segments)" }

        checkNotNull(engine) { "Engine not initialized" }.let {
            esUpdateEnvironment(it, mapDataToEnvironment(thirdParty, lookalike, segments))
        }
    }

    @Synchronized
    @Suppress("TooGenericExceptionCaught", "LongParameterList")
    override fun updateScript(
        userId: String,
        sessionId: String,
        script: String,
        queryState: Map<String, EventSyncQueryState>,
        cachedEvents: List<Event>,
        unprocessedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {
        logger.d {
            "JAVASCRIPT: updateScript(" +
                "userId = $userId, " +
                "sessionId = $sessionId, " +
                "cachedEvents = ${cachedEvents.size}, " +
                "unprocessedEvents = ${unprocessedEvents.size}, " +
                "maxCachedEvents = $maxCachedEvents)"
        }

        // Initialise new engine
        val newEngine = engineFactory.create(0)
            .apply {
                // State deltas and error strings coming back from the engine are routed to
                // onStateChange and onErrors.
                setCallbacks(::onStateChange, ::onErrors)
            }

        // Decorate OutOfMemoryErrors
        try {
            // Load script
            newEngine.evaluate(script)

        } catch (e: OutOfMemoryError) {
            // Only OutOfMemoryError is wrapped here; other script-loading failures propagate
            // unchanged and the old engine stays current.
            throw WelredorOutOfMemoryException(e)
        }

        engineTracker?.trackCall(
            mapOf("js" to script)
        )

        // The new engine is fully started before the old one is closed. If startEngine throws, the
        // previous engine remains, but userIdSubject has already been set to None.
        newEngine.startEngine(
            userId,
            sessionId,
            queryState,
            cachedEvents,
            unprocessedEvents,
            thirdParty,
            segments,
            lookalike,
            maxCachedEvents
        )

        engine?.close()
        engine = newEngine

        logger.d { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    private fun onStateChange(delta: String) {
        engineTracker?.trackCall(
            mapOf("delta" to delta)
        )

        // Update state
        val currentState = queryStateSubject.first(emptyMap()).blockingGet().toMutableMap()
        // A null parse result leaves the map unchanged, but it is still re-emitted.
        val newState = queryStatesAdapter.fromJson(delta)

        currentState.putAll(newState ?: emptyMap())

        queryStateSubject.onNext(currentState)
    }

    private fun onErrors(error: String) {
        errorReporter.report(error)
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String, events: List<Event>) {
        if (!isUserId(userId)) {
            return
        }

        logger.d { "JAVASCRIPT: updateSession" }
        // Events are processed before the session change, so they are attributed to the session
        // already in the engine.
        checkNotNull(engine) { "Engine not initialized" }.also {
            esProcessEvents(it, events)
            esUpdateEnvironment(
                it, Environment(sessionId)
            )
        }
    }

    @Synchronized
    @Suppress("LongParameterList")
    override fun updateUser(
        userId: String,
        sessionId: String,
        cachedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {
        logger.d { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }
        // Reuses the current engine without reloading the script: query state starts empty and
        // there are no pending events to replay.
        checkNotNull(engine) { "Engine not initialized" }.let {
            it.startEngine(
                userId,
                sessionId,
                emptyMap(),
                cachedEvents,
                emptyList(),
                thirdParty,
                segments,
                lookalike,
                maxCachedEvents
            )

            logger.d { "JAVASCRIPT: updateUser($sessionId) end" }
        }
    }

    override fun engineScheduler(): Scheduler {
        return engineFactory.scheduler()
    }

    /**
     * userIdSubject.value is null or None when no user is published, so the comparison is then
     * false.
     */
    private fun isUserId(userId: String): Boolean {
        return userIdSubject.value
            ?.orNull() == userId
    }
}
