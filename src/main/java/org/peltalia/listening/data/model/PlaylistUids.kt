package org.peltalia.listening.data.model

/** The uids in the listen-later playlist, with the texts and links the playlist document gives. */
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
    val browseText: String?
)
