/*
 * Holds one module record as an immutable, kotlinx-serializable value whose required fields give
 * its identity, type, title, item and render kinds and rating, while the text, colour and
 * positioning fields are optional.
 */
package org.peltalia.home.data.model

import kotlinx.serialization.Serializable
import org.peltalia.reading.data.model.RenderType
import org.peltalia.listening.data.model.RatingData

/**
 * Properties defaulting to null may be absent from decoded input and then stay null, but a missing
 * required property makes decoding fail.
 */
@Serializable
data class ModuleData(
    val id: String,
    val deepLinkId: String,
    val type: String,
    val title: String,
    val itemType: ItemType,
    val renderType: RenderType,
    val rating: RatingData,
    val salutation: String? = null,
    val primaryText: String? = null,
    val secondaryText: String? = null,
    val backgroundColor: String? = null,
    val headerButtonText: String? = null,
    val listeningRelation: String? = null,
    val targetModuleId: String? = null,
    val targetModulePosition: Int? = null,
    val startingItemOffset: Int? = null,
    val initialItemDisplayAmount: Int? = null,
    val latestContentPublishDate: String? = null,
    val analyticsLabel: String? = null,
)
