/*
 * A serializable SearchItem subtype for a story, where audio is required and displayDate, image
 * and show may be null.
 */
package org.peltalia.one.search.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This subtype is decoded when the polymorphic discriminator reads "story".
 */
@Serializable
@SerialName("story")
data class SearchStory(
    val audio: SearchAudio,
    val displayDate: SearchDisplayDate?,
    val image: String?,
    val objectId: String,
    val title: String,
    val url: String,
    val show: SearchPodcastMeta?
) : SearchItem()
