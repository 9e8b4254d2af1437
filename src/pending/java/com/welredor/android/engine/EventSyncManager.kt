/*
 * Drives event syncing for the current user. It publishes aliases, loads the configured triggers
 * and the lookalike setup, and builds a script engine from the serialized triggers. That engine is
 * then fed stored query states, lookalike data, third-party events and newly fetched events. run
 * chains every step: runStep1 produces the query text, initializeEngineStep turns it into an
 * initialised engine, and runStep5 runs that engine. Computed states go into queryStatesSubject,
 * which callers read only through queryStatesObservable.
 */
package com.welredor.android.engine

import com.welredor.android.common.NamedRepositoryAdapter
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.model.QueryState
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.event.EventFetcher
import com.welredor.android.event.EventProcessor
import com.welredor.android.event.LatestEventTimeRepository
import com.welredor.android.event.SegmentEventProcessor
import com.welredor.android.event.SessionIdProvider
import com.welredor.android.event.db.EventDao
import com.welredor.android.identify.AliasPublisher
import com.welredor.android.logging.Logger
import com.welredor.android.lookalike.LookalikeDataProvider
import com.welredor.android.metrics.Metric
import com.welredor.android.metrics.MetricTracker
import com.welredor.android.network.NetworkConnectivityProvider
import com.welredor.android.rhinoengine.RhinoEventSyncEngine
import com.welredor.android.thirdparty.ThirdPartyDataEventProcessor
import com.welredor.android.thirdparty.ThirdPartyDataProcessor
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class EventSyncManager(
    private val moshi: Moshi,
    internal val queryStatesSubject: BehaviorSubject<Pair<String, Map<String, QueryState>>>,
    internal val sessionIdProvider: SessionIdProvider,
    internal val scriptProvider: ScriptProvider,
    internal val configProvider: ConfigProvider,
    internal val eventFetcher: EventFetcher,
    internal val eventProcessor: EventProcessor,
    internal val segmentEventProcessor: SegmentEventProcessor,
    internal val lookalikeProvider: LookalikeDataProvider,
    internal val thirdPartyDataProcessor: ThirdPartyDataProcessor,
    internal val thirdPartyDataEventProcessor: ThirdPartyDataEventProcessor,
    internal val eventDao: EventDao,
    private val aliasPublisher: AliasPublisher,
    internal val repository: NamedRepositoryAdapter<Pair<String, Map<String, QueryState.EventSyncQueryState>>>,
    internal val latestFetchedEventTimeRepository: LatestEventTimeRepository,
    internal val networkConnectivityProvider: NetworkConnectivityProvider,
    internal val metricTracker: MetricTracker,
    private val errorReporter: ErrorReporter,
    internal val logger: Logger,
    internal val engineFactory: EngineImplementationFactory
) : EngineManager {

    /**
     * hide returns a view without the subject type, so subscribers cannot push states themselves.
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>> = queryStatesSubject
        .hide()

    /**
     * Everything starts one second after subscription, and runStep1 and runStep2 each wait a
     * further second, so the query arrives about two seconds in; the chain subscribes on the io
     * scheduler.
     */
    override fun run(): Completable = Observable
        .timer(1L, TimeUnit.SECONDS)
        .flatMapCompletable {
            // runStep2 is a Completable, so it adds only completion or an error; items come from
            // runStep1 and whatever publishAliases emits. An error from any source ends the merge.
            Observable.merge<QueryResult<String>>(
                aliasPublisher.publishAliases().toObservable(),
                Single.timer(1L, TimeUnit.SECONDS)
                    .flatMap {
                        runStep1()
                    }.toObservable(),
                Single.timer(1L, TimeUnit.SECONDS)
                    .flatMapCompletable {
                        runStep2()
                    }.toObservable()
            )
                .doOnNext {
                    // Runs once per emitted query result, before an engine is built for it.
                    runStep3()
                }
                .compose<RhinoEventSyncEngine> { upstream ->
                    upstream.flatMapSingle {
                        initializeEngineStep(it)
                    }
                }
                .doOnNext {
                    trackQueryStateSize()
                }
                .flatMapCompletable {
                    // run completes only after the merged sources and every runStep5 completable
                    // have completed.
                    runStep5(it)
                }
        }.subscribeOn(Schedulers.io())

    // Reports the size of the persisted query states
    internal fun trackQueryStateSize() {
        metricTracker.trackMetric(
            Metric("sdk_query_states_byte_total", repository.getRaw()?.length ?: 0, emptyMap())
        )
    }

    private fun runStep1(): Single<QueryResult<String>> =
        configProvider.configuredWatson().map { result ->
            result.map {
                // also returns the same list, so tracking each trigger's event type happens before
                // serialization without changing the value.
                it.also {
                    it.forEach { trigger ->
                        eventFetcher.trackEventType(trigger.eventHash, trigger.requiresParsing)
                    }
                }

                // The triggers are encoded as a JSON list, and this string is the query that
                // initializeEngineStep hands to the engine.
                moshi.adapter<List<Trigger>>(Types.newParameterizedType(List::class.java, Trigger::class.java))
                    .toJson(it)
            }
        }

    private fun runStep2(): Completable =
        lookalikeProvider.configureLookalike()

    private fun runStep3() {
        eventProcessor.observeProcessor(scriptProvider, segmentEventProcessor)
    }

    /**
     * Takes the first repository value stored for the given user id and completes, skipping states
     * saved for other users.
     */
    private fun getEventsAndQueryStatesForUser(currentUserId: String) = repository
        .observe()
        .filter { currentUserId == it.first }
        .take(1)

    private fun runStep5(engine: RhinoEventSyncEngine): Completable {
        // Emits once, on the first true connectivity value, so without a connection the event load
        // waits.
        val connectivity = networkConnectivityProvider.observeNetworkConnectivity()
            .filter { it }
            .take(1)

        // The event load and the state calculation run side by side; states are throttled to at
        // most one per second, keeping the latest, and an error in either branch ends both.
        // doFinally closes the engine on completion, error or disposal.
        return connectivity.flatMapCompletable { eventFetcher.loadEvents(true) }
            .mergeWith(
                engine.calculateStateChanges(
                    sessionIdProvider.sessionIdObservable()
                        .firstOrError()
                        .flatMapObservable { getEventsAndQueryStatesForUser(it.userId) },
                    lookalikeProvider.lookalikeDataStream(),
                    Observable
                        .mergeArray(
                            thirdPartyDataEventProcessor.observeThirdPartyEventsProcessed()
                                .observeOn(Schedulers.single()),
                            eventFetcher.observeNewEvents(false, EventFetcher.RunReason.EventSync)
                                .flatMapCompletable {
                                    // Each batch of new events is written to eventDao; only
                                    // completion passes on, so this branch adds no items to the
                                    // merged stream.
                                    Completable.fromAction { it.into(eventDao) }
                                }.toObservable()
                        ),
                    thirdPartyDataProcessor.tpdEventMatchingRules,
                    { householdEvents ->
                        eventDao.getEvents(householdEvents.map { it.eventId })
                    },
                    eventDao.observeNewestEvent(),
                    latestFetchedEventTimeRepository::clear,
                    logger
                )
                    .throttleLatest(1, TimeUnit.SECONDS)
                    .doOnNext(queryStatesSubject::onNext)
                    .ignoreElements()
            )
            .doFinally { engine.close() }
    }

    /**
     * EventSyncEngine::close is called by runStep5 when the engine's work ends, rather than
     * when this Single succeeds.
     */
    private fun createEngine(): Single<RhinoEventSyncEngine> =
        Single.fromCallable<RhinoEventSyncEngine> {
            // fromCallable defers construction until subscription, so each subscription builds a
            // new engine.
            RhinoEventSyncEngine(moshi, engineFactory, errorReporter, logger)
        }

    private fun initializeEngineStep(queryResult: QueryResult<String>): Single<RhinoEventSyncEngine> = createEngine()
        .flatMap { engine ->
            when (queryResult) {
                is QueryResult.QuerySuccessful -> {
                    // Subscribers first see an empty state map for the current session before the
                    // engine produces any states.
                    queryStatesSubject.onNext(sessionIdProvider.getSessionId() to mapOf())

                    // Initialisation runs on the computation scheduler, and andThen passes the
                    // engine on only after it finishes; an initialisation error fails this Single.
                    engine.initialise(queryResult.query, listOf(), 0)
                        .subscribeOn(Schedulers.computation())
                        .andThen(Single.just(engine))
                }
                is QueryResult.QueryFailed -> {
                    // A failed query emits nothing and raises no error, so no runStep5 starts for
                    // it and run stays pending.
                    Single.never<RhinoEventSyncEngine>()
                }
            }
        }
}
