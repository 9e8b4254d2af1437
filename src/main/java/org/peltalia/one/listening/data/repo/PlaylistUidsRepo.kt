package org.peltalia.one.listening.data.repo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import org.json.JSONArray
import org.json.JSONObject
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.listening.data.model.PlaylistUids

/**
 * The uids of the user's listen-later list; each change is written back to the list's link on
 * the server.
 */
class PlaylistUidsRepo(private val client: HttpClient, private val scope: CoroutineScope) {
    private val _flow = MutableStateFlow(
        PlaylistUids("", "playlist", emptyList(), "listening/playlist", null, null, null, 200, null, null, null)
    )
    val flow: StateFlow<PlaylistUids> = _flow

    fun addUids(uids: List<String>) = update(_flow.value.uids + uids.filterNot { it in _flow.value.uids })

    fun removeUids(uids: List<String>) = update(_flow.value.uids - uids.toSet())

    private fun update(uids: List<String>) {
        val list = _flow.value.copy(uids = uids)
        _flow.value = list
        scope.launch {
            val body = JSONObject().put("attributes", JSONObject().put("id", list.id).put("uids", JSONArray(uids)))
            client.request("PUT", list.href, body.toString(), JsonElement.serializer())
        }
    }
}
