/*
 * Holds a video document's related links as six optional lists, one per link category.
 */
package org.peltalia.video.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.OtherLink
import org.peltalia.listening.data.model.ImageLink

/**
 * Each list defaults to null, so serialized input lacking a category still decodes; image alone
 * holds ImageLink entries.
 */
@Serializable
data class VideoDocumentLinks(
    val recommendations: List<OtherLink>? = null,
    val web: List<OtherLink>? = null,
    val image: List<ImageLink>? = null,
    val video: List<OtherLink>? = null,
    val sponsorship: List<OtherLink>? = null,
    val seed: List<OtherLink>? = null
)
