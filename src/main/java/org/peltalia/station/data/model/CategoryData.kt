/*
 * Serializable category record; displayType alone is optional and defaults to null.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CategoryData(
  val type: String,
  val orgId: String,
  val title: String,
  val displayType: String? = null
)
