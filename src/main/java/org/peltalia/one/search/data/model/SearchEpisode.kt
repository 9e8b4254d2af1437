package org.peltalia.one.search.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A podcast episode hit. */
@Serializable
@SerialName("episode")
data class SearchEpisode(
    val objectId: String,
    val title: String,
    val audio: SearchAudio,
    val podcastMeta: SearchPodcastMeta,
    val displayDate: SearchDisplayDate? = null,
    val url: String? = null,
) : SearchItem()
