/*
 * Each call creates a new engine from the manager's factory and emits it. The Long argument is not
 * read, and the cleanup step is empty, so nothing is released when the Single ends.
 */
package com.welredor.android.engine

import io.reactivex.Single

class RunEngineFunction(private val manager: EventSyncManager) : (Long) -> Single<EventSyncEngine> {
    override fun invoke(value: Long): Single<EventSyncEngine> {
        return Single.using(
            { manager.engineFactory.create() },
            { engine: EventSyncEngine -> Single.just(engine) },
            { }
        )
    }
}
