package org.peltalia.one.search.data.model

/** A podcast episode hit. */
data class SearchEpisode(
    val audio: SearchAudio,
    val displayDate: SearchDisplayDate?,
    val objectId: String,
    val title: String,
    val url: String?,
    val podcastMeta: SearchPodcastMeta,
) : SearchItem()
