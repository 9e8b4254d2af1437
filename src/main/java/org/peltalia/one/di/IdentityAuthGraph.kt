package org.peltalia.one.di

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Who uses the app: anonymous until a sign-in says otherwise.
 */
class IdentityAuthGraph {
    val identityRepo = IdentityRepo()
}

class IdentityRepo {
    val isAnonymous = MutableStateFlow(true)
}
