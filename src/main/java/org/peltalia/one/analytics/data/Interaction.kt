package org.peltalia.one.analytics.data

/** What the user did with a story, as story_interaction events name it. */
enum class Interaction {
    play,
}
