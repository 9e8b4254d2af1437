/*
 * Models one serializable video module entry with its attributes and links, usable elsewhere as a
 * ModuleItem.
 */
package org.peltalia.video.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.NoItem
import org.peltalia.home.data.model.ModuleItem

@Serializable
data class VideoItemDocument(
    val version: String,
    val href: String,
    val attributes: VideoItemListData,
    val items: List<NoItem>,
    val links: VideoDocumentLinks
): ModuleItem
