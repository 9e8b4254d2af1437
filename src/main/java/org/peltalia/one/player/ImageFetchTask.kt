/*
 * Holds one metadata item and, when run, has the service fetch its images.
 */
package org.peltalia.one.player

import android.support.v4.media.MediaMetadataCompat

class ImageFetchTask(
    private val service: PlayerService,
    private val compat: MediaMetadataCompat,
) {

    suspend fun run() {
        service.fetchImages(service.mediaSession, compat)
    }
}
