package org.peltalia.one.search.data.model

/**
 * Used as a story's show; only url may be null, while image and name are required.
 */
data class SearchPodcastMeta(
    val id: String,
    val image: String,
    val name: String,
    val url: String?
)
