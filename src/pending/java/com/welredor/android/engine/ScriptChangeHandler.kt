/*
 * Gathers everything needed to run a script: current user and session with their processed events,
 * third-party data, lookalike data, connectivity, and the events cache size limit.
 */
package com.welredor.android.engine

import arrow.core.Tuple7
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.event.UserIdAndSessionId
import io.reactivex.Single

internal class ScriptChangeHandler(private val manager: EventSyncManager) : (String) -> Single<Tuple7<String, UserIdAndSessionId, List<Any>, Map<String, Any>, LookalikeData, Boolean, Int>> {
    override fun invoke(script: String): Single<Tuple7<String, UserIdAndSessionId, List<Any>, Map<String, Any>, LookalikeData, Boolean, Int>> {
        // Zip emits once all five sources have produced a value and fails if any fails;
        // firstOrError takes each observable's first value and errors if it completes empty.
        return Single.zip(
            manager.sessionIdProvider.sessionIdObservable()
                .firstOrError()
                .flatMap(ProcessedEventsForSession(manager)),
            manager.thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
            manager.lookalikeProvider.lookalikeData().firstOrError(),
            manager.networkConnectivityProvider.observable
                .map(IsConnected)
                .firstOrError(),
            manager.configProvider.configuration
                .map(EventsCacheSizeLimitSelector)
                .firstOrError(),
            ScriptZipFunction(script)
        )
    }
}
