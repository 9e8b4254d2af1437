/*
 * ModuleRepo loads a module list in two steps. The remote source fetches and converts the
 * document; the local source stores its audio recs in the home database and then publishes the
 * list. A failed fetch is only logged, so the last published list stays.
 */
package org.peltalia.modules.data.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.Result
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.home.data.model.ContentModule
import org.peltalia.home.data.model.ModuleListDocument
import org.peltalia.home.data.model.toAppModel
import org.peltalia.home.data.repo.local.ContentModuleDao
import org.peltalia.home.data.repo.local.ModuleAudioRec
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.di.appGraph

/** A module list as last loaded; its audio items are kept in the home database. */
class ModuleLocalSource(private val dao: ContentModuleDao, val moduleListId: String) {
    private val modules = MutableStateFlow<List<ContentModule>?>(null)
    /**
     * Holds null until the first save.
     */
    val flow: StateFlow<List<ContentModule>?>? = modules

    suspend fun save(list: List<ContentModule>) {
        withContext(Dispatchers.IO) {
            // Only items that are Recs are stored, each tagged with its module's id and this
            // list's id, and all of them go to replaceAudioRecs in one call.
            dao.replaceAudioRecs(moduleListId, list.flatMap { module ->
                module.items.filterIsInstance<Rec>().map { ModuleAudioRec(module.id, moduleListId, 0, it) }
            })
        }
        // The list is published only after the database write returns, so a write that throws
        // leaves the previous list.
        modules.value = list
    }
}

/** A module list's document on the content server. */
class ModuleRemoteSource(val moduleListId: String, val url: String) {
    suspend fun fetch(): Result<List<ContentModule>> =
        when (val result = appGraph().httpClient.get(url, ModuleListDocument.serializer())) {
            is Success -> Success(result.data.items.mapNotNull {
                // A module that fails to convert is dropped rather than failing the whole list.
                try { it.toAppModel(moduleListId) } catch (e: Exception) { null }
            })
            is Failure -> result
        }
}

/** Loads a module list from the server into its local source. */
class ModuleRepo(val localSource: ModuleLocalSource, val remoteSource: ModuleRemoteSource) {
    suspend fun refresh() {
        when (val result = remoteSource.fetch()) {
            is Success -> localSource.save(result.data)
            is Failure -> appGraph().crashReporter.logException(result.error)
        }
    }
}
