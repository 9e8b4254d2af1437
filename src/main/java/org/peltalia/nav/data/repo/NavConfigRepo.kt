/*
 * Fetches the nav config document through HttpClient and converts it to app models. It caches the
 * latest top-level result in a state flow that navItems exposes. refresh() is the only writer of
 * that cache. subNavItems() reads the cache, calling refresh() first when it is empty, then
 * fetches the parent's own document without caching it.
 */
package org.peltalia.nav.data.repo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.nav.data.model.NavConfig
import org.peltalia.nav.data.model.NavConfigDocument
import org.peltalia.nav.data.model.NavItem
import org.peltalia.nav.data.model.toAppModel

interface NavConfigRepo {
    val navItems: Flow<List<NavItem>>
}

/**
 * Loads the nav config document from the content server and keeps its items.
 */
class NavConfigRepoImpl(private val client: HttpClient) : NavConfigRepo {
    /**
     * Stays null until the first successful refresh; each later refresh replaces both the config
     * and its items.
     */
    private val loaded = MutableStateFlow<Pair<NavConfig, List<NavItem>>?>(null)

    /**
     * Collectors get nothing until a refresh succeeds, then the item list of each new cached
     * value.
     */
    override val navItems: Flow<List<NavItem>> = loaded.filterNotNull().map { it.second }

    /**
     * Fetches the config again; a document that can't be had or read gives the error.
     */
    suspend fun refresh(): List<NavItem> = when (val result = client.get("navconfig", NavConfigDocument.serializer())) {
        is Success -> result.data.toAppModel().also { loaded.value = it }.second
        is Failure -> throw result.error
    }

    /**
     * The items of a sub-nav item's own config (its content link); a document that can't be had
     * or read gives the error.
     */
    suspend fun subNavItems(parentId: String): List<NavItem> {
        // An unknown parentId gives an empty list, not an error; with nothing cached yet, the
        // refresh made here can throw first.
        val parent = (loaded.value?.second ?: refresh()).firstOrNull { it.id == parentId } ?: return emptyList()
        return when (val result = client.get(parent.contentLink, NavConfigDocument.serializer())) {
            is Success -> result.data.toAppModel().second
            is Failure -> throw result.error
        }
    }
}
