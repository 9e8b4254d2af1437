package org.peltalia.one.search.data.repo

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.one.search.data.model.SearchAudio
import org.peltalia.one.search.data.model.SearchDisplayDate
import org.peltalia.one.search.data.model.SearchEpisode
import org.peltalia.one.search.data.model.SearchFacetType
import org.peltalia.one.search.data.model.SearchItem
import org.peltalia.one.search.data.model.SearchPodcastMeta
import org.peltalia.one.search.data.model.SearchResult
import org.peltalia.one.search.data.model.SearchStory

/**
 * Searches the content server's index (`search?query=…&facet=…&page=…&hitsPerPage=…`). Hits of a
 * kind this engine does not read are left out; a failed search has no hits.
 */
class SearchEngine(private val client: HttpClient) {
    suspend fun search(query: String, facet: SearchFacetType?, page: Int, hitsPerPage: Int): SearchResult {
        val params = "query=${android.net.Uri.encode(query)}" + (facet?.let { "&facet=${it.name}" } ?: "") +
            "&page=$page&hitsPerPage=$hitsPerPage"
        val doc = when (val result = client.get("search?$params", JsonElement.serializer())) {
            is Success -> result.data.jsonObject
            is Failure -> return SearchResult(emptyList(), page, query, params, facet, 0)
        }
        val hits = doc["hits"]?.jsonArray?.mapNotNull { (it as? JsonObject)?.toSearchItem() } ?: emptyList()
        return SearchResult(hits.take(hitsPerPage), page, query, params, facet, doc.int("nbHits") ?: hits.size)
    }

    private fun JsonObject.str(key: String) = get(key)?.jsonPrimitive?.contentOrNull
    private fun JsonObject.int(key: String) = get(key)?.jsonPrimitive?.intOrNull
    private fun JsonObject.obj(key: String) = get(key) as? JsonObject

    private fun JsonObject.toSearchItem(): SearchItem? {
        val audio = obj("audio")?.let { SearchAudio(it.str("id") ?: return null, it["duration"]?.jsonPrimitive?.longOrNull) }
        val date = obj("displayDate")?.let { SearchDisplayDate(it.str("date"), it["timestamp"]?.jsonPrimitive?.longOrNull) }
        val meta = obj("podcastMeta") ?: obj("show")
        val podcastMeta = meta?.let { m ->
            SearchPodcastMeta(m.str("id") ?: "", m.str("image") ?: "", m.str("name") ?: "", m.str("url"))
        }
        val objectId = str("objectID") ?: str("objectId") ?: return null
        val title = str("title") ?: return null
        return when (str("type")) {
            "episode" -> SearchEpisode(audio ?: return null, date, objectId, title, str("url"), podcastMeta ?: return null)
            "story" -> SearchStory(audio ?: return null, date, str("image"), objectId, title, str("url") ?: "", podcastMeta)
            else -> null
        }
    }
}
