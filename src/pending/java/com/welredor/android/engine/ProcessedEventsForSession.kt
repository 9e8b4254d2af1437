/*
 * Loads the processed events stored for a user and tags them with the identifiers that requested
 * them.
 */
package com.welredor.android.engine

import com.welredor.android.event.UserIdAndSessionId
import io.reactivex.Single

internal class ProcessedEventsForSession(private val manager: EventSyncManager) : (UserIdAndSessionId) -> Single<Pair<UserIdAndSessionId, List<Any>>> {
    /**
     * The lookup uses only the user id; the session id is carried through unchanged.
     */
    override fun invoke(userIdAndSessionId: UserIdAndSessionId) =
        manager.eventDao.processedEventsForUser(userIdAndSessionId.userId)
            .map(EventEntitiesToEvents)
            .map(UserIdAndSessionPairer(userIdAndSessionId))

}
