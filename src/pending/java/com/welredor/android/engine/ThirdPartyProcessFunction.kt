/*
 * Returns the manager's third-party data processing Completable on each call, ignoring the counter
 * it receives.
 */
package com.welredor.android.engine

import io.reactivex.Completable

class ThirdPartyProcessFunction(private val manager: EventSyncManager) : (Long) -> Completable {
    override fun invoke(counter: Long): Completable {
        return manager.thirdPartyDataProcessor.process()
    }
}
