/*
 * Serializable link record whose fields are all required strings except the nullable guid.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StationPodcastLink(
    val href: String,
    val guid: String?,
    val typeName: String,
    val title: String,
    val typeId: String,
)
