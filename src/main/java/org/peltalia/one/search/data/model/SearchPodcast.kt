package org.peltalia.one.search.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A podcast (program) hit. */
@Serializable
@SerialName("podcast")
data class SearchPodcast(
    val objectId: String,
    val title: String,
    val teaser: String? = null,
    val image: String? = null,
    val url: String? = null,
) : SearchItem()
