package org.peltalia.one.player.mediabrowser

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat

import androidx.media.MediaBrowserServiceCompat

private suspend fun MediaBrowserImpl.searchAndSend(
    query: String,
    extras: Bundle,
    result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>,
) {
    // The result is sent once, after the search finishes, as a new mutable copy.
    val mediaItems = search(query).toMutableList()
    result.sendResult(mediaItems)
}
