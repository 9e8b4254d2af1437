package org.peltalia.one.listening.data.repo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.listening.data.model.PlaylistUids
import org.peltalia.playlist.data.model.AudioPlaylistItemData
import org.peltalia.playlist.data.model.AudioPlaylistItemLinks

/**
 * The user's listen-later playlist on the content server: loaded when first read, added to by
 * sending the uids to the playlist's uids link.
 */
class PlaylistUidsRepo(private val client: HttpClient) {
    private val playlist = MutableStateFlow<PlaylistUids?>(null)

    val flow: Flow<PlaylistUids> = playlist.onStart { if (playlist.value == null) load() }.filterNotNull()

    private suspend fun load() {
        val result = client.get(PlaylistPath, PlaylistDocument.serializer())
        if (result is Success) playlist.value = result.data.toPlaylistUids()
    }

    suspend fun addUids(uids: List<String>) {
        val current = playlist.value ?: return
        val body = buildJsonObject {
            put("id", current.id)
            putJsonArray("uids") { (current.uids + uids).forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }
        }
        if (client.request("POST", current.href, body.toString(), JsonObject.serializer()) is Success) {
            playlist.value = current.copy(uids = current.uids + uids)
        }
    }

    @Serializable
    private class PlaylistDocument(val attributes: AudioPlaylistItemData, val links: AudioPlaylistItemLinks) {
        fun toPlaylistUids() = PlaylistUids(
            eTag = "",
            id = attributes.id,
            uids = attributes.uids,
            href = links.uids[0].href,
            headerText = attributes.headerText,
            headerButtonText = attributes.headerButtonText,
            playerButtonText = attributes.playButtonText,
            maxUids = attributes.maxUids,
            listeningRelation = attributes.listeningRelation,
            browseHref = links.browse?.firstOrNull()?.href,
            browseText = links.browse?.firstOrNull()?.linkText,
        )
    }

    private companion object {
        const val PlaylistPath = "listening/playlist"
    }
}
