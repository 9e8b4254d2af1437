/*
 * Attaches a fixed user and session identifier to an event list, producing the pair
 * ProcessedEventsForSession emits.
 */
package com.welredor.android.engine

import com.welredor.android.event.UserIdAndSessionId

internal class UserIdAndSessionPairer(private val userIdAndSessionId: UserIdAndSessionId) : (List<Any>) -> Pair<UserIdAndSessionId, List<Any>> {
    override fun invoke(events: List<Any>) = userIdAndSessionId to events
}
