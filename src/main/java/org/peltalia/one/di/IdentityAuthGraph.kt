/*
 * Builds the identity side of the graph: one UserRepo, shared with an IdentityRepo that turns its
 * user flow into an anonymous flag, and an auth repo whose token state holds an empty success.
 */
package org.peltalia.one.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.peltalia.base.data.StatefulResult
import org.peltalia.identity.data.repo.UserRepo

class IdentityAuthGraph {
    val userRepo = UserRepo()
    /**
     * Takes the same UserRepo as the property above, so isAnonymous follows the very user the rest
     * of the graph reads.
     */
    val identityRepo = IdentityRepo(userRepo)
    val newAuthRepo = NewAuthRepo()
}

/**
 * The access-token state of the app's calls: an empty token from the start; the signed-in
 * account's token goes with each call from the account.
 */
class NewAuthRepo {
    val data: StateFlow<StatefulResult<String>> = MutableStateFlow(StatefulResult.Success(""))
}

/**
 * Who uses the app: anonymous while the saved user has no email (none saved, or the signed-out
 * user's document).
 */
class IdentityRepo(private val userRepo: UserRepo) {
    /**
     * Unconfined runs the map on whichever thread the user flow emits on; SupervisorJob keeps one
     * failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    /**
     * Eagerly starts collecting at construction, and the initial value is worked out from the user
     * present now, so a read before the first emission is already right; e.g. a saved user whose
     * email is null reads true.
     */
    val isAnonymous: StateFlow<Boolean> = userRepo.userFlow
        .map { it?.email == null }
        .stateIn(scope, SharingStarted.Eagerly, userRepo.userFlow.value?.email == null)
}
