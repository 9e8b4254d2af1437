/*
 * Serializable linked item: uid, type, renderType and title are required; backgroundColor and
 * rating default to null when missing.
 */
package org.peltalia.search.data.model

import kotlinx.serialization.Serializable
import org.peltalia.listening.data.model.RatingData

@Serializable
data class LinkItemData(
    val uid: String,
    val type: String,
    val renderType: LinkRenderType,
    val title: String,
    val backgroundColor: String? = null,
    val rating: RatingData? = null
)
