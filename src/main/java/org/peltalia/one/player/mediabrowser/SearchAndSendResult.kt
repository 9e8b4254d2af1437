/*
 * Answers a browser search query by running the search in a coroutine and sending the found items
 * back.
 */
package org.peltalia.one.player.mediabrowser

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat

import androidx.media.MediaBrowserServiceCompat
import kotlinx.coroutines.launch

fun MediaBrowserImpl.search(
    query: String,
    extras: Bundle?,
    result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>,
) {
    // Detaching lets sendResult be called after this method has returned.
    result.detach()
    launch {
        val mediaItems = search(query).toMutableList()
        result.sendResult(mediaItems)
    }
}
