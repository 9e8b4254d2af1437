package org.peltalia.playlist.data.model

import kotlinx.serialization.Serializable
import org.peltalia.listening.data.model.AudioItemDocument

/** The listen-later playlist: its settings and uids, its recs, and where to write its uids. */
@Serializable
data class AudioPlaylistDocument(
    val version: String,
    val href: String,
    val attributes: AudioPlaylistItemData,
    val items: List<AudioItemDocument>,
    val links: AudioPlaylistItemLinks
)
