/*
 * Serializable wrapper of an optional OtherLink list, null when omitted from input.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.OtherLink

@Serializable
data class CategoryLinks(
  val more: List<OtherLink>? = null,
)
