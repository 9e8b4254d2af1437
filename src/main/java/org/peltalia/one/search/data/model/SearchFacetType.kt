package org.peltalia.one.search.data.model

/** Which kind of hits a search asks for. */
enum class SearchFacetType {
    episode,
    story,
    show,
    station,
}
