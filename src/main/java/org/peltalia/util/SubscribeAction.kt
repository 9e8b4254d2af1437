package org.peltalia.util

/** What the user did with a notification topic, as subscribe analytics name it. */
enum class SubscribeAction {
    subscribe,
    unsubscribe,
}
