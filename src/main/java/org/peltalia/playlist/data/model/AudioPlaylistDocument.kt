package org.peltalia.playlist.data.model

import kotlinx.serialization.Serializable
import org.peltalia.listening.data.model.AudioItemDocument

/** The user's listen-later list as the server sends it: its uids and texts, and its audio items. */
@Serializable
data class AudioPlaylistDocument(
    val version: String,
    val href: String,
    val attributes: AudioPlaylistItemData,
    val items: List<AudioItemDocument>,
    val links: AudioPlaylistItemLinks,
)
