/*
 * A station's eligibility flags. Absent fields decode to no format, not music-only, and nprOne
 * true.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StationEligibilityData(
    val format: String? = null,
    val musicOnly: Boolean = false,
    val nprOne: Boolean = true,
)
