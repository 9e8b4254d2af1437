/*
 * A served reading item as kotlinx serialization decodes it. Being a ModuleItem, it can sit in a
 * module's item list.
 */
package org.peltalia.reading.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.NoItem
import org.peltalia.home.data.model.ModuleItem

@Serializable
data class TextItemDocument(
    val version: String,
    val href: String,
    val attributes: TextItemData,
    val items: List<NoItem>,
    val links: TextDocumentLinks
) : ModuleItem
