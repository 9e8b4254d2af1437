/*
 * A serializable link that carries only its href.
 */
package org.peltalia.listening.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SponsorshipLink(
    val href: String,
)
