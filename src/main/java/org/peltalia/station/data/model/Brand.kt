/*
 * Serializable station identity record; band, frequency and marketState default to null when
 * absent from input.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Brand(
  val band: String? = null,
  val call : String,
  val frequency: String? = null,
  val marketCity : String,
  val marketState: String? = null,
  val name: String,
  val tagline: String
)
