/*
 * Holds one serializable aggregation record: type, affiliation and title are required, and the
 * other fields default to null.
 */
package org.peltalia.listening.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.Affiliation

/**
 * Decoding fails when type, affiliation or title is missing from the input.
 */
@Serializable
data class AggregationData(
  val type: String,
  val affiliation : String,
  val affiliationMeta: Affiliation? = null,
  val title: String,
  val description: String? = null,
  val station: String? = null,
  val provider: String? = null,
  val paginationHeader: String? = null,
  val listeningRelation: String? = null,
  val label: String? = null,
)
