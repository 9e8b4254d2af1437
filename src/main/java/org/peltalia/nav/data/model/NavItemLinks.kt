/*
 * Holds a nav item's links, decoded with kotlinx serialization: a required list of content links
 * and an optional list of image links.
 */
package org.peltalia.nav.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.OtherLink
import org.peltalia.listening.data.model.ImageLink

@Serializable
data class NavItemLinks(
    val content: List<OtherLink>,
    val image: List<ImageLink>? = null,
)
