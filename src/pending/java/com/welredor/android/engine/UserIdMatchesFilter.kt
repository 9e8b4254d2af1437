/*
 * Keeps pairs whose first element equals the captured user id, ignoring the session; same check as
 * UserIdMatches.
 */
package com.welredor.android.engine

import com.welredor.android.event.UserIdAndSessionId

internal class UserIdMatchesFilter(private val userIdAndSessionId: UserIdAndSessionId) : (Pair<Any, Any>) -> Boolean {
    override fun invoke(userIdToState: Pair<Any, Any>) = userIdAndSessionId.userId == userIdToState.first
}
