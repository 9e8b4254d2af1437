/*
 * Serializable envelope pairing one item's attributes with its version, href, nested items and
 * links.
 */
package org.peltalia.nav.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.NoItem

@Serializable
data class NavItemDocument(
    val version: String,
    val href: String,
    val attributes: NavItemData,
    val items: List<NoItem>,
    val links: NavItemLinks,
)
