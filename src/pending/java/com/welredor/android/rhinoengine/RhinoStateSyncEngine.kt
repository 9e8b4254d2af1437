/*
 * Wraps a script engine built by engineFactory and turns the engine's JSON state callbacks into
 * observable query-state streams for each user. create must run first. After that, start or
 * updateUser initialise the engine for a user, and the other engine methods throw
 * IllegalStateException while engine is null. The public methods that use the engine are
 * @Synchronized. Most of them rethrow OutOfMemoryError as WelredorOutOfMemoryException. updateData
 * and updateSession do nothing unless their userId equals the user currently published in
 * userIdSubject.
 */
package com.welredor.android.rhinoengine

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.welredor.android.engine.EngineImplementation
import com.welredor.android.engine.EngineImplementationFactory
import com.welredor.android.engine.WelredorOutOfMemoryException
import com.welredor.android.engine.StateSyncEngine
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import com.welredor.android.engine.model.cohorts
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.logging.Logger
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

/**
 * optimisedRhinoChance is handed to engineFactory.create on every create call, and the debug log
 * there records whether the result was an OptimisedRhinoEngineImplementation.
 */
class RhinoStateSyncEngine(
    moshi: Moshi,
    private val engineFactory: EngineImplementationFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val optimisedRhinoChance: Int
) : StateSyncEngine {

    /**
     * Parses the JSON from onStateChange and the first element returned by mergeMigratedStates
     * into a map from query id to state.
     */
    private val queryStatesAdapter =
        moshi.adapter<Map<String, StateSyncQueryState>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                StateSyncQueryState::class.java
            )
        )

    /**
     * None means no user is active. startEngine publishes None before re-initialising and
     * Some(userId) afterwards, and both queryStatesObservable and isUserId read this value.
     */
    private val userIdSubject = BehaviorSubject.createDefault<Option<String>>(None)
    private val queryStateSubject = BehaviorSubject.createDefault<Map<String, StateSyncQueryState>>(emptyMap())

    /**
     * Null before create and after close, and every engine method checks for that.
     */
    var engine: EngineImplementation? = null

    /**
     * Holds the inputs last applied to the engine environment. updateData compares them by
     * equality to skip repeated calls, and startEngine overwrites them.
     */
    private var lastTpd: Map<String, List<String>>? = null
    private var lastLookalike: LookalikeData? = null
    private var lastSegments: Set<String>? = null

    /**
     * switchMap drops the inner subscription whenever userIdSubject emits. While the value is None
     * nothing is emitted, so the empty map pushed by startEngine goes unseen. Once Some(userId)
     * arrives, the BehaviorSubject replays its current map, and distinctUntilChanged suppresses
     * equal consecutive pairs.
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, StateSyncQueryState>>> =
        userIdSubject.switchMap {
            when (it) {
                None -> Observable.empty()
                is Some -> {
                    val userId = it.t
                    queryStateSubject.map { userId to it }
                        .distinctUntilChanged()
                }
            }
        }

    /**
     * Emits once for each emission of queryStatesObservable, pairing the user id with the
     * cohorts() of its state map.
     */
    override fun querySegmentsObservable(): Observable<Pair<String, List<String>>> = queryStatesObservable
        .map { (userId, queryStates) ->
            userId to queryStates.cohorts()
        }

    @Synchronized
    override fun close() {
        engine?.close()
        // Clearing the field makes later calls fail with "Engine not initialized" rather than use
        // a closed engine.
        engine = null
    }

    @Synchronized
    override fun create(script: String) {
        // The previous engine is closed and cleared before the new one is built. If the script
        // then throws, engine stays null.
        engine?.close()
        engine = null

        val localEngine = engineFactory.create(optimisedRhinoChance)

        // The callbacks are registered before create(script), so the subjects are already wired
        // when the script is loaded.
        localEngine.setCallbacks(
            ::onStateChange,
            ::onErrors
        )

        // OutOfMemoryError is rethrown as WelredorOutOfMemoryException so callers can handle it
        // as an exception rather than an Error.
        try {
            localEngine.create(script)
        } catch (error: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(error)
        }

        when (localEngine) {
            is OptimisedRhinoEngineImplementation -> logger.d(null) { "Using optimised engine" }
            else -> logger.d(null) { "Using non-optimised engine" }
        }

        // The engine is published only after the script loaded without throwing.
        engine = localEngine
    }

    // Engine callback: publishes the new query states parsed from the engine's JSON
    private fun onStateChange(state: String) {
        // A null result from fromJson becomes an empty map. Malformed JSON makes Moshi throw
        // IOException out of the callback.
        queryStateSubject.onNext(queryStatesAdapter.fromJson(state) ?: emptyMap())
    }

    // Engine callback: reports errors raised by the script
    private fun onErrors(errors: String) {
        errorReporter.report(errors)
    }

    @Synchronized
    override fun start(
        userId: String,
        sessionId: String,
        state: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        externalStateMap: String
    ) {
        logger.d(null) { "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId)" }
        // error() throws IllegalStateException, so start requires a prior create.
        val localEngine = engine ?: error("Engine not initialized")

        startEngine(localEngine, userId, sessionId, state, segments, lookalike, externalStateMap)

        logger.d(null) { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    @Synchronized
    override fun calculateDelta(
        queryState: Map<String, StateSyncQueryState>,
        lastSentState: Map<String, StateSyncQueryState>
    ): String {
        logger.d(null) { "JAVASCRIPT: calculateDelta($queryState, $lastSentState)" }
        return try {
            // A missing engine and a null result from the engine both end in the same
            // IllegalStateException.
            engine?.calculateDelta(queryState, lastSentState) ?: error("Engine not initialised.")
        } catch (error: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(error)
        }
    }

    @Synchronized
    override fun updateExternalState(
        externalState: String,
        reset: Boolean,
        userId: String,
        deviceId: String
    ): String {
        logger.d(null) { "JAVASCRIPT: updateExternalState($externalState)" }
        val localEngine = engine ?: error("Engine not initialised.")

        val newState = try {
            // When reset is true, an empty Environment is applied after the external state update.
            // The returned string is still the one from updateExternalState.
            localEngine.updateExternalState(externalState).also {
                if (reset) {
                    localEngine.updateEnvironment(Environment())
                }
            }
        } catch (error: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(error)
        }
        return newState ?: error("Engine not initialised.")
    }

    @Synchronized
    override fun processEvents(events: List<Event>) {
        logger.d(null) { "JAVASCRIPT: processEvents(${events.size})" }
        val localEngine = engine ?: error("Engine not initialized")
        try {
            localEngine.processEvents(events)
        } catch (error: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(error)
        }
    }

    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) {
        // Calls for any user other than the one currently published are ignored. While the value
        // is None, every call is ignored.
        if (!isUserId(userId)) return

        // Uses structural equality. Calling twice with equal maps, lookalike and set returns early
        // the second time without touching the engine.
        if (
            (thirdParty == lastTpd) &&
            (lookalike == lastLookalike) &&
            (segments == lastSegments)
        ) return

        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segments

        logger.d(null) { "JAVASCRIPT: updateData(userId = $userId, segments = $segments" }

        val localEngine = engine ?: error("Engine not initialized")
        try {
            // Unlike startEngine, the segments here are passed unfiltered into the "1p" entry, not
            // intersected with engine.queryIds.
            localEngine.updateEnvironment(
                Environment(
                    clientInfo = mapToSegmentsMap(thirdParty, segments),
                    clientLookalike = asJsonMap(lookalike)
                )
            )
        } catch (error: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(error)
        }
    }

    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        thirdPartyData: Map<String, List<String>>,
        lookalike: LookalikeData
    ) {
        // updateUser always restarts with no legacy segments, so the "1p" client info is an empty
        // map.
        val segments = emptySet<String>()

        logger.d(null) { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }

        val localEngine = engine ?: error("Engine not initialized")
        // The events cache and internal state are cleared before the restart, and the external
        // state is reset to "{}".
        localEngine.setEventsCache(emptyList())
        localEngine.updateInternalState(emptyMap())
        startEngine(localEngine, userId, sessionId, thirdPartyData, segments, lookalike, "{}")
        logger.d(null) { "JAVASCRIPT: updateUser($sessionId) end" }
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String) {
        if (!isUserId(userId)) return
        logger.d(null) { "JAVASCRIPT: updateSession" }
        val localEngine = engine ?: error("Engine not initialized")

        try {
            localEngine.updateEnvironment(Environment(sessionId = sessionId))
        } catch (error: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(error)
        }
    }

    @Synchronized
    override fun setEventsCache(events: List<Event>) {
        val localEngine = engine ?: error("Engine not initialized")
        try {
            localEngine.setEventsCache(events)
        } catch (error: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(error)
        }
    }

    @Synchronized
    override fun updateInternalState(internal: Map<String, StateSyncQueryState>) {
        val localEngine = engine ?: error("Engine not initialized")
        try {
            // Only states whose key is a query id of the loaded script are passed on. For example,
            // with queryIds {q1} and keys {q1, q2}, only q1 is kept.
            val queryIds = localEngine.queryIds
            localEngine.updateInternalState(internal.filterKeys { queryIds.contains(it) })
        } catch (error: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(error)
        }
    }

    /**
     * Not synchronized, since it only asks the factory for its scheduler.
     */
    override fun engineScheduler(): Scheduler = engineFactory.scheduler()

    @Synchronized
    override fun mergeMigratedStates(): Pair<Map<String, StateSyncQueryState>, String> {
        return try {
            // The first element is JSON parsed with queryStatesAdapter, and the second is returned
            // unchanged.
            engine?.mergeMigratedStates()?.run {
                (queryStatesAdapter.fromJson(first) as Map<String, StateSyncQueryState>) to second
            } ?: error("Engine not initialised.")
        } catch (oom: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(oom)
        }
    }

    @Synchronized
    override fun migrateViaCache(
        userId: String,
        sessionId: String,
        state: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        val localEngine = engine ?: error("Engine not initialised.")
        // Segments here are also used as given, without intersecting them with engine.queryIds.
        val environment = Environment(
            sessionId = sessionId,
            clientInfo = mapToSegmentsMap(state, segments),
            clientLookalike = asJsonMap(lookalike)
        )
        try {
            localEngine.migrateViaCache(environment)
        } catch (oom: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(oom)
        }
    }

    @Synchronized
    override fun migrateDirect(internalState: Map<String, StateSyncQueryState>) {
        val localEngine = engine ?: error("Engine not initialised.")
        try {
            localEngine.migrateDirect(internalState)
        } catch (oom: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(oom)
        }
    }

    private fun startEngine(
        engine: EngineImplementation,
        userId: String,
        sessionId: String,
        thirdPartyData: Map<String, List<String>>,
        legacySegments: Set<String>,
        lookalike: LookalikeData,
        externalState: String
    ) {
        // Publishing None first disposes the current inner subscription, so observers see no
        // intermediate state during the re-initialisation.
        userIdSubject.onNext(None)

        queryStateSubject.onNext(emptyMap())

        // Keeps only legacy segments that are query ids of the script. For example, {a, b} with
        // queryIds {b, c} gives {b}.
        val newSegments = legacySegments.intersect(engine.queryIds)

        try {
            // init receives empty client data, and the real third-party and lookalike data are
            // applied by the updateEnvironment call below.
            engine.init(
                Environment(
                    sessionId = sessionId,
                    clientInfo = emptyMap(),
                    clientLookalike = emptyMap()
                ),
                externalState
            )
        } catch (error: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(error)
        }

        // The raw legacySegments are recorded, not the intersection, so updateData compares
        // against what callers actually pass.
        lastTpd = thirdPartyData
        lastLookalike = lookalike
        lastSegments = legacySegments

        try {
            engine.updateEnvironment(
                Environment(
                    clientInfo = mapToSegmentsMap(thirdPartyData, newSegments),
                    clientLookalike = asJsonMap(lookalike)
                )
            )
        } catch (error: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(error)
        }

        // Published last, so subscribers resubscribe and receive the state map current after init
        // and the environment update.
        userIdSubject.onNext(Some(userId))
    }

    /**
     * Example: {"tp": ["x", "y"]} with newSegments {"b"} gives {"tp": {"x": true, "y": true},
     * "1p": {"b": true}}. The "1p" put replaces any third-party key of that name.
     */
    private fun mapToSegmentsMap(segments: Map<String, List<String>>, newSegments: Set<String>) = segments
        .mapValues { (_, listVal) ->
            listVal
                .associateWith { _ -> true }
        }
        .toMutableMap()
        .apply { put("1p", newSegments.associateWith { _ -> true }) }

    /**
     * Maps each model id to {"1p": weights}. Because associate keeps the last pair for a key, the
     * last model with a duplicate id wins.
     */
    private fun asJsonMap(it: LookalikeData): Map<String, Map<String, Map<String, Double>>> = it.models
        .associate { model -> model.id to mapOf("1p" to model.weights) }

    /**
     * Returns false for every userId while the subject holds None, because orNull then yields
     * null.
     */
    private fun isUserId(userId: String): Boolean = userIdSubject.value?.orNull() == userId
}
