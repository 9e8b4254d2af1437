package org.peltalia.listening.data.model

import kotlinx.serialization.Serializable

/**
 * rel names the image's role (for a nav item, its selected or unselected icon).
 */
@Serializable
data class ImageLink(
    val href: String,
    val rel: String? = null,
)
