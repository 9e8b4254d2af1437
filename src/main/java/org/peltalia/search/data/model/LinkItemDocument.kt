/*
 * Describes a serializable document with version, href, attributes, items and links, usable
 * wherever a ModuleItem is expected.
 */
package org.peltalia.search.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.NoItem
import org.peltalia.home.data.model.ModuleItem

@Serializable
data class LinkItemDocument(
    val version: String,
    val href: String,
    val attributes: LinkItemData,
    val items: List<NoItem>,
    val links: LinkDocumentLinks,
    ) : ModuleItem
