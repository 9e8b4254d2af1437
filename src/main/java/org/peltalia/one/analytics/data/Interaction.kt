/*
 * Declares the story interactions analytics can report; play is the only one.
 */
package org.peltalia.one.analytics.data

/** What the user did with a story, as story-interaction analytics name it. */
enum class Interaction {
    play,
}
