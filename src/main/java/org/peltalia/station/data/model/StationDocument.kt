/*
 * A served station: version, href and its attributes, with no items or links.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StationDocument(
    val version: String,
    val href: String,
    val attributes: StationData,
)
