package org.peltalia.one.search.data.model

import kotlinx.serialization.Serializable

/** One live stream of a station hit; uid is the stream's recommendation uid. */
@Serializable
data class SearchStream(
    val uid: String,
    val title: String,
)
