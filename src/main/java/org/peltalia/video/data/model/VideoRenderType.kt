/*
 * Two render types a video can take, serialized by constant name.
 */
package org.peltalia.video.data.model

import kotlinx.serialization.Serializable

@Serializable
enum class VideoRenderType {
    PRIMARY,
    SECONDARY,
}
