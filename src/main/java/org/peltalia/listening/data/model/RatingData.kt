/*
 * Rating fields as decoded by kotlinx.serialization; a missing affiliations field becomes an empty
 * list, and toAppModel copies each field into Rating.
 */
package org.peltalia.listening.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RatingData(
  val mediaId: String,
  val origin: String,
  val rating: String,
  val elapsed: Int,
  val duration: Int,
  val timestamp: String,
  val affiliations: List<String>? = emptyList(),
  val channel: String,
  val cohort: String? = null,
  val playlist: String? = null,
)
