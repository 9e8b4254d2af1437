/*
 * Carries a video entry's identifiers, title, rating and render type, decoded by the generated
 * serializer.
 */
package org.peltalia.video.data.model

import kotlinx.serialization.Serializable
import org.peltalia.listening.data.model.RatingData

@Serializable
data class VideoItemListData(
    val uid: String,
    val type: String,
    val title: String,
    val deeplinkId: String,
    val rating: RatingData,
    val renderType: VideoRenderType
)
