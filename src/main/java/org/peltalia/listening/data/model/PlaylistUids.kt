package org.peltalia.listening.data.model

/** The user's listen-later playlist: the uids in it, and where to send changes ([href]). */
data class PlaylistUids(
    val eTag: String,
    val id: String,
    val uids: List<String>,
    val href: String,
    val headerText: String,
    val headerButtonText: String,
    val playerButtonText: String,
    val maxUids: Int,
    val listeningRelation: String?,
    val browseHref: String?,
    val browseText: String?,
)
