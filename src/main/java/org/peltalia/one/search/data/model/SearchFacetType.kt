/*
 * Each constant's name is sent as the search request's type parameter.
 */
package org.peltalia.one.search.data.model

/**
 * The kinds of search hits; a search may be limited to one of them.
 */
enum class SearchFacetType {
    podcast,
    episode,
    station,
    story,
    show,
}
