package org.peltalia.one.search.data.model

import kotlinx.serialization.Serializable

/** A hit's date as shown, and as seconds since the epoch. */
@Serializable
data class SearchDisplayDate(
    val date: String,
    val timestamp: Long? = null,
)
