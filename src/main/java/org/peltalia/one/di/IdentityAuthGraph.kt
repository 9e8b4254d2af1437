package org.peltalia.one.di

import org.peltalia.identity.data.repo.UserRepo

class IdentityAuthGraph {
    val userRepo = UserRepo()
}
