/*
 * Caches the playlist document together with the PlaylistUids derived from it. The first collector
 * triggers a load when nothing is held yet. Add and remove start from the cached document, loading
 * it if absent, and PUT a copy with the new uids. The cache and state change only after the server
 * accepts the PUT, so a failed write leaves both as they were.
 */
package org.peltalia.listening.data.repo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.listening.data.model.PlaylistUids
import org.peltalia.listening.data.model.toPlaylistUids
import org.peltalia.playlist.data.model.AudioPlaylistDocument

/**
 * The listen-later playlist: [flow] loads the playlist document when first collected and gives
 * its uids; adding and removing write the changed uids to the document's uids link.
 */
class PlaylistUidsRepo(private val httpClient: HttpClient, private val playlistLink: String) {
    private val state = MutableStateFlow<PlaylistUids?>(null)
    /**
     * filterNotNull hides the initial null, so collectors get nothing until a load succeeds, and a
     * failed load leaves them waiting.
     */
    val flow: Flow<PlaylistUids> = state.onStart { if (state.value == null) refresh() }.filterNotNull()
    private var document: AudioPlaylistDocument? = null

    /** The uids now in the playlist; empty before it is loaded. */
    val uids: List<String> get() = state.value?.uids.orEmpty()

    /** Loads the playlist document; null when it can't be had. */
    suspend fun refresh(): AudioPlaylistDocument? {
        val result = httpClient.get(playlistLink, AudioPlaylistDocument.serializer())
        if (result !is Success) return null
        document = result.data
        // No etag is kept, so the PlaylistUids value carries an empty one.
        state.value = result.data.toPlaylistUids("")
        return result.data
    }

    suspend fun addUids(uids: List<String>) {
        // New uids are appended in their order and ones already present are skipped; for example,
        // [a, b] plus [b, c] writes [a, b, c].
        val current = (document ?: refresh() ?: return).attributes.uids
        write(current + uids.filter { it !in current })
    }

    suspend fun removeUids(uids: List<String>) {
        // Removes every occurrence of the given uids and keeps the rest in order.
        write((document ?: refresh() ?: return).attributes.uids - uids.toSet())
    }

    private suspend fun write(uids: List<String>) {
        // document is set at this point, because both callers have loaded it before calling write.
        val doc = document!!.let { it.copy(attributes = it.attributes.copy(uids = uids)) }
        val href = doc.links.uids.first().href
        val body = JsonConfig.unstrict.encodeToString(AudioPlaylistDocument.serializer(), doc)
        if (httpClient.request("PUT", href, body, AudioPlaylistDocument.serializer()) is Success) {
            document = doc
            state.value = doc.toPlaylistUids("")
        }
    }
}
