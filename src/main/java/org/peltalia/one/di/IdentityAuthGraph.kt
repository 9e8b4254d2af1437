package org.peltalia.one.di

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.peltalia.base.data.StatefulResult
import org.peltalia.identity.data.repo.UserRepo

class IdentityAuthGraph {
    val userRepo = UserRepo()
    val identityRepo = IdentityRepo(userRepo)
    val newAuthRepo = NewAuthRepo()
}

/**
 * The access-token state of the app's calls: an empty token from the start.
 */
class NewAuthRepo {
    val data: StateFlow<StatefulResult<String>> = MutableStateFlow(StatefulResult.Success(""))
}

/**
 * Who uses the app: anonymous while no signed-in user is saved.
 */
class IdentityRepo(private val userRepo: UserRepo) {
    val isAnonymous: StateFlow<Boolean> get() = MutableStateFlow(userRepo.userFlow.value == null)
}
