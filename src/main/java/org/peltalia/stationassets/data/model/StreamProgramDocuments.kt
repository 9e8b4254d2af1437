/*
 * Serializable envelope holding a list of StreamProgramDocument items plus version, href and two
 * NoItem fields.
 */
package org.peltalia.stationassets.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.NoItem

@Serializable
data class StreamProgramDocuments(
    val version: String,
    val href: String,
    val attributes: NoItem,
    val items: List<StreamProgramDocument>,
    val links: NoItem,
)
