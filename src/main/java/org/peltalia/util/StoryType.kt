package org.peltalia.util

/**
 * What a shared or tracked story is: an audio story, known by its uid, or a text story, known by
 * its url; or a module.
 */
enum class StoryType {
    audio,
    text,
    module
}
