/*
 * Serializable document that nests StreamProgramAttributes, so both are decoded together; items
 * and links both use NoItem.
 */
package org.peltalia.stationassets.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.NoItem

@Serializable
data class StreamProgramDocument(
    val version: String,
    val href: String,
    val attributes: StreamProgramAttributes,
    val items: List<NoItem>,
    val links: NoItem,
)
