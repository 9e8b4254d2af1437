/*
 * Serializable station record that groups brand, eligibility and network data, with donation
 * defaulting to null.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StationData(
  val guid: String,
  val orgId: String,
  val brand: StationBrandData,
  val eligibility: StationEligibilityData,
  val network: StationNetworkData,
  val donation: StationDonationData? = null,
)
