/*
 * Holds serializable podcast metadata that a search story can attach; url may be null.
 */
package org.peltalia.one.search.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchPodcastMeta(
    val id: String,
    val image: String,
    val name: String,
    val url: String?
)
