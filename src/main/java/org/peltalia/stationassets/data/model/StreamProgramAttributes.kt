/*
 * Serializable attributes of a stream program; every field, including the tag list, is required
 * and non-null.
 */
package org.peltalia.stationassets.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StreamProgramAttributes(
    val name: String,
    val format: String,
    val guid: String,
    val tags: List<String>,
)
