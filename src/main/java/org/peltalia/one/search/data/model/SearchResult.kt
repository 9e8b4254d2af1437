/*
 * Bundles a list of SearchItem hits with page, query, params, facetsType and nbHits.
 */
package org.peltalia.one.search.data.model

data class SearchResult(
    val hits: List<SearchItem>,
    val page: Int,
    val query: String,
    val params: String,
    val facetsType: SearchFacetType?,
    val nbHits: Int
)
