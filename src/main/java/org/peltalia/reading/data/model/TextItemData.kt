/*
 * Describes one text item as a serializable record of its metadata.
 */
package org.peltalia.reading.data.model

import kotlinx.serialization.Serializable
import org.peltalia.listening.data.model.RatingData

/**
 * Decoding fails when any field without a default is missing; only slug and label may be absent,
 * and they become null.
 */
@Serializable
data class TextItemData(
    val title: String,
    val rating: RatingData,
    val uid: String,
    val storyId: String,
    val type: String,
    val renderType: TextRenderType,
    val slug: SlugData? = null,
    val provider: String,
    val date: String,
    val description: String,
    val label: String? = null,
)
