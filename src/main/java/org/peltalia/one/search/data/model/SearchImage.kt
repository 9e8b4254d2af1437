/*
 * A station hit's image, used as its logo when no organization gives one.
 */
package org.peltalia.one.search.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchImage(
    val url: String,
)
