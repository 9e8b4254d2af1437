/*
 * Runs one search request and decodes its hits. Uri.Builder percent-encodes the query, page, page
 * size and the optional facet name. The encoded query string is both sent and kept in the result.
 * The response is read as a raw JSON object, so a bad hit can be dropped on its own.
 */
package org.peltalia.one.search.data.repo

import android.net.Uri
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.one.search.data.model.SearchFacetType
import org.peltalia.one.search.data.model.SearchItem
import org.peltalia.one.search.data.model.SearchResult

/**
 * Searches the content server's index: one page of hits for a query, optionally of one kind.
 * A hit that does not decode is left out; a failed request throws.
 */
class SearchEngine(private val httpClient: HttpClient) {

    suspend fun search(query: String, facetsType: SearchFacetType?, page: Int, hitsPerPage: Int): SearchResult {
        // Example: "a b", no facet, page 0, 20 hits gives "query=a%20b&page=0&hitsPerPage=20"; the
        // type parameter is left out when the facet is null.
        val params = Uri.Builder()
            .appendQueryParameter("query", query)
            .apply { if (facetsType != null) appendQueryParameter("type", facetsType.name) }
            .appendQueryParameter("page", page.toString())
            .appendQueryParameter("hitsPerPage", hitsPerPage.toString())
            .build().encodedQuery!!
        // A failed request rethrows its error, so callers must catch it; SearchViewModel does.
        val document = when (val result = httpClient.get("search?$params", JsonObject.serializer())) {
            is Success -> result.data
            is Failure -> throw result.error
        }
        // A missing hits array gives an empty list. Each hit is decoded alone with the lenient
        // config, so one malformed hit or unknown type drops only that hit.
        val hits = document["hits"]?.jsonArray.orEmpty().mapNotNull { hit ->
            try {
                JsonConfig.unstrict.decodeFromJsonElement(SearchItem.serializer(), hit)
            } catch (e: Exception) {
                null
            }
        }
        // The total falls back to the decoded count when nbHits is absent. Example: 4 hits with 1
        // undecodable and no nbHits gives 3.
        return SearchResult(
            hits,
            page,
            query,
            params,
            facetsType,
            document["nbHits"]?.jsonPrimitive?.int ?: hits.size
        )
    }
}
