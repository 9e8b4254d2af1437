package org.peltalia.one.search.data.model

/**
 * A story always carries audio and a url; its image and show may be absent.
 */
data class SearchStory(
    val audio: SearchAudio,
    val displayDate: SearchDisplayDate?,
    val image: String?,
    val objectId: String,
    val title: String,
    val url: String,
    val show: SearchPodcastMeta?
) : SearchItem()
