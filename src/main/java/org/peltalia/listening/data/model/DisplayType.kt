/*
 * Serializable display styles; each value is encoded and decoded by its exact constant name.
 */
package org.peltalia.listening.data.model

import kotlinx.serialization.Serializable

@Serializable
enum class DisplayType {
    AUDIO,
    SHOW,
    STORY,
    TILE,
}
