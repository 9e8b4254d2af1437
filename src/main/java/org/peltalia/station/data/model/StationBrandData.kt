/*
 * Holds a station's serializable brand details, where call, frequency and band may be null.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StationBrandData(
  val name: String,
  val call: String?,
  val frequency: String?,
  val band: String?,
  val tagline: String,
  val marketCity: String,
  val marketState: String,
)
