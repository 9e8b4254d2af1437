package org.peltalia.identity.data.repo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.peltalia.identity.data.model.UserData

/**
 * The signed-in user; null while nobody is signed in.
 */
class UserRepo {
    private val user = MutableStateFlow<UserData?>(null)
    val userFlow: StateFlow<UserData?> = user

    fun save(userData: UserData?) {
        user.value = userData
    }
}
