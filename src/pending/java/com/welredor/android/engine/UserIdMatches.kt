/*
 * Tests whether a pair's first element equals the captured user id; the session id is ignored.
 */
package com.welredor.android.engine

import com.welredor.android.event.UserIdAndSessionId

internal class UserIdMatches(private val userIdAndSessionId: UserIdAndSessionId) : (Pair<Any, Any>) -> Boolean {
    override fun invoke(userIdToEvents: Pair<Any, Any>) = userIdAndSessionId.userId == userIdToEvents.first
}
