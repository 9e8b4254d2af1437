/*
 * Holds one button's label and an optional URI, as serializable data.
 */
package org.peltalia.one.gdpr

import kotlinx.serialization.Serializable

@Serializable
data class GdprButton(
  val text: String,
  val uri: String? = null
)
