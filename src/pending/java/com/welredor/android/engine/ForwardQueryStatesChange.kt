/*
 * Pushes each query-state change pair onto the manager's query states subject, so its subscribers
 * receive it.
 */
package com.welredor.android.engine

internal class ForwardQueryStatesChange(private val manager: EventSyncManager) : (Pair<Any, Any>) -> Unit {
    override fun invoke(queryStatesChange: Pair<Any, Any>) {
        manager.queryStatesSubject.onNext(queryStatesChange)
    }
}
