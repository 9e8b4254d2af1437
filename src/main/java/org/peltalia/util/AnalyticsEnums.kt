package org.peltalia.util

/** How a link or button was reached, as analytics name it. */
enum class ClickMethod {
    tap,
    voice,
}

/** What the user did in the player, as player-interaction analytics name it. */
enum class PlayerAction {
    play,
    pause,
    skip,
    rewind,
    tap_thru,
}

/** Where a player action came from. */
enum class PlayerActionMethod {
    button,
    notification,
    media_button,
}

/** Which of the player's two buttons was used; 1 and 2 in the unboxed form. */
enum class PlayerButtonType {
    primary,
    secondary,
}

/** Breaking-news topic toggle. */
enum class SubscribeAction {
    subscribe,
    unsubscribe,
}

/** Breaking-news notification events; the constant's name is the event name. */
enum class NotificationEvent {
    notification_receive,
    notification_open,
    notification_dismiss,
}
