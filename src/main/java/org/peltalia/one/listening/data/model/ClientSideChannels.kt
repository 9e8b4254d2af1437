/*
 * Each channel pairs an id with its display name, e.g. upcoming is shown as "Up Next".
 */
package org.peltalia.one.listening.data.model

/** Channels the app makes itself rather than the server: the play queue and listen later. */
enum class ClientSideChannels(val id: String, val fullName: String) {
    upcoming("upcoming", "Up Next"),
    listenLater("listenLater", "Listen Later"),
}
