/*
 * Wires a sync engine into the manager by merging several reactive streams into one Completable
 * that runs until it is disposed. Query-state changes are both forwarded and persisted on the IO
 * scheduler, while script changes and third-party, lookalike and segment data changes are applied
 * on the engine's scheduler. The event, segment and third-party processors are all given the same
 * engine. Disposing the result runs the engine close action on the engine factory's scheduler.
 */
package com.welredor.android.engine

import arrow.core.Tuple4
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.common.pairWithPrevious
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.engine.model.cohorts
import com.welredor.android.event.EventFetcherMonitorMapSessions
import com.welredor.android.event.EventFetcherMonitorSwitchSessions
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Implemented as a function object from the four-part tuple to a Completable, so it can be passed
 * wherever such a mapping is expected.
 */
class EventSyncManagerRunHandler(private val manager: EventSyncManager) :
    Function1<
            Tuple4<EventSyncEngine, Map<String, String>, LookalikeData, Pair<String, List<String>>>,
            Completable
            > {

    @Suppress("LongMethod")
    override fun invoke(tuple: Tuple4<EventSyncEngine,
            Map<String, String>,
            LookalikeData,
            Pair<String, List<String>>>
    ): Completable {
        // The last three parts are the in-memory data the engine already has; they seed the
        // combined stream below so that unchanged values are not applied again.
        val (engine, tpd, lookalikes, segments) = tuple

        // Deferring builds new handler objects and new subscriptions for each subscriber, rather
        // than once when invoke is called.
        return Completable.defer {
            // The merge completes only when every source completes, and an error in any one source
            // ends them all. In the final combined stream, combineLatest emits only after all
            // three providers have emitted once. If that first triple equals the seed,
            // distinctUntilChanged drops it, and skip(1) then removes the seed itself, so
            // UpdateEngineData sees only real changes. The script stream likewise skips its first
            // emission.
            Completable.mergeArray(
                // handle query state changes
                engine.queryStatesObservable
                    .observeOn(Schedulers.io())
                    .doOnNext(ForwardQueryStatesChange(manager)::invoke)
                    .ignoreElements(),

                // handle new script changes
                manager.scriptProvider.script
                    .skip(1)
                    .switchMapSingle(ScriptChangeHandler(manager)::invoke)
                    .observeOn(engine.engineScheduler())
                    .doOnNext(ScriptChangesHandler(manager, engine)::invoke)
                    .ignoreElements(),

                // store query states
                engine.queryStatesObservable
                    .observeOn(Schedulers.io())
                    .doOnNext(EventSyncManagerSerializeQueryStates(manager)::invoke)
                    .ignoreElements(),

                // update event fetcher
                manager.eventFetcher.sessionIdProvider.sessionIdObservable()
                    .pairWithPrevious()
                    .map(EventFetcherMonitorMapSessions::invoke)
                    .switchMap(EventFetcherMonitorSwitchSessions(manager.eventFetcher, engine, engine)::invoke)
                    .ignoreElements(),

                // update event processor
                manager.eventProcessor
                    .process(engine, engine, engine),

                // update segment processor
                manager.segmentEventProcessor.process(
                    object : QueryStateProvider {
                        // An anonymous adapter passes only the engine's query-state stream to the
                        // segment processor, not the engine itself.
                        override fun getQueryStatesObservable(): Observable<Pair<String, Map<String, QueryState>>> =
                            engine.queryStatesObservable
                                // expose the engine's query states as plain query states
                                .map { (syncId, queryState) -> syncId to queryState }
                    }
                ),

                // update third party data processor
                manager.thirdPartyDataEventProcessor.process(
                    manager.repository.get().toOption()
                        .map { (sessionId, thirdPartyData) -> sessionId to thirdPartyData.cohorts() }
                        .getOrElse { "" to listOf() },
                    engine
                ),

                Observable.combineLatest(
                    manager.thirdPartyDataProcessor.thirdPartyDataObservable(),
                    manager.lookalikeProvider.lookalikeData(),
                    manager.segmentEventProcessor.segmentStateObservable(),
                    ::Triple
                )
                    .startWith(Triple(tpd, lookalikes, segments))
                    // only pass on values that changed
                    .distinctUntilChanged()
                    // skip the in-memory state seed
                    .skip(1)
                    // make sure this  is on the engine scheduler
                    .observeOn(engine.engineScheduler())
                    // handle changes
                    .doOnNext(UpdateEngineData(engine)::invoke)
                    // don't do anything with the output
                    .ignoreElements()
            )
        }
            // cleanup
            .doOnDispose(EngineCloseAction(engine, manager))
            // dispose on the engine factory's scheduler
            .unsubscribeOn(manager.engineFactory.scheduler())
    }
}
