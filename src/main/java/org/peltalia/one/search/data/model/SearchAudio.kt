package org.peltalia.one.search.data.model

import kotlinx.serialization.Serializable

/** A hit's audio: its id and its duration in seconds. */
@Serializable
data class SearchAudio(
    val id: String,
    val duration: Long? = null,
)
