/*
 * Converts a playlist document into the app's two forms: a list of recs tagged default, and a
 * PlaylistUids summary that carries the given etag.
 */
package org.peltalia.listening.data.model

import java.text.SimpleDateFormat
import org.peltalia.playlist.data.model.AudioPlaylistDocument

/** A rec of the listen-later list. */
data class PlaylistRec(val type: String, val rec: Rec)

fun AudioPlaylistDocument.toPlaylistRecs(dateFormat: SimpleDateFormat): ArrayList<PlaylistRec> {
    /**
     * Every item is converted with the caller's date format.
     */
    return items.map { document ->
        PlaylistRec(type = "default", document.toAppModel(dateFormat))
    } as ArrayList<PlaylistRec>
}

/**
 * The href comes from the first uids link, so the document must carry at least one. The browse
 * fields are null when there are no browse links.
 */
fun AudioPlaylistDocument.toPlaylistUids(etag: String): PlaylistUids {
    val attributes = attributes
    return PlaylistUids(
        eTag = etag,
        id = attributes.id,
        uids = attributes.uids,
        href = links.uids[0].href,
        headerText = attributes.headerText,
        headerButtonText = attributes.headerButtonText,
        playerButtonText = attributes.playButtonText,
        maxUids = attributes.maxUids,
        listeningRelation = attributes.listeningRelation,
        browseHref = links.browse?.firstOrNull()?.href,
        browseText = links.browse?.firstOrNull()?.linkText
    )
}
