/*
 * Persists each sync id and query-state map through the manager's repository, then records the
 * query-state size.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.QueryState

class EventSyncManagerSerializeQueryStates(private val manager: EventSyncManager) :
    Function1<Pair<String, Map<String, QueryState>>, Unit> {
    override fun invoke(input: Pair<String, Map<String, QueryState>>) {
        manager.repository.store(input)
        manager.trackQueryStateSize()
    }
}
