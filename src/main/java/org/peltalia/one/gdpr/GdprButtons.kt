/*
 * Pairs the agree and decline buttons in one serializable value.
 */
package org.peltalia.one.gdpr

import kotlinx.serialization.Serializable

@Serializable
data class GdprButtons(
  val agreeButton: GdprButton,
  val declineButton: GdprButton
)
