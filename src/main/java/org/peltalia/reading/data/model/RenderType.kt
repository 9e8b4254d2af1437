/*
 * Two render types served for reading items. TextRenderType is only another name for the same
 * enum.
 */
package org.peltalia.reading.data.model

import kotlinx.serialization.Serializable

@Serializable
enum class RenderType {
    PRIMARY,
    SECONDARY,
}

typealias TextRenderType = RenderType
