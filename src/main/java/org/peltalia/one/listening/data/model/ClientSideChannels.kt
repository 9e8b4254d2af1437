package org.peltalia.one.listening.data.model

/** Lists the app makes itself, with the names the player shows for them. */
enum class ClientSideChannels(val fullName: String) {
    upcoming("Up Next"),
}
