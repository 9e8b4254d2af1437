/*
 * Serializable pair of nullable OtherLink lists; only alternate defaults to null when absent.
 */
package org.peltalia.nav.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.OtherLink

@Serializable
data class NavConfigLinks(
    val profile: List<OtherLink>?,
    val alternate: List<OtherLink>? = null
)
