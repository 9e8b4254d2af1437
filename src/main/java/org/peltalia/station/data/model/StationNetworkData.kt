/*
 * Serializable holder for currentOrgId, inheritingFrom and the usesInheritance flag.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StationNetworkData(
    val currentOrgId: String,
    val inheritingFrom: String,
    val usesInheritance: Boolean
)
