/*
 * Keeps one user value in a state flow: save overwrites it, and collectors of userFlow receive the
 * newest value, null included.
 */
package org.peltalia.identity.data.repo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.peltalia.identity.data.model.UserData

/**
 * The user the server answered for: the signed-in user (with an email), or the signed-out one once
 * the app has stored it (e.g. by choosing a station); null before that and after signing out.
 */
class UserRepo {
    private val user = MutableStateFlow<UserData?>(null)
    /**
     * Exposed read-only, so only save can change the value.
     */
    val userFlow: StateFlow<UserData?> = user

    fun save(userData: UserData?) {
        user.value = userData
    }
}
