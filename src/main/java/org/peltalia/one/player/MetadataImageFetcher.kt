/*
 * Starts an image fetch on the IO dispatcher for each new metadata, storing the job on the
 * service.
 */
package org.peltalia.one.player

import android.support.v4.media.MediaMetadataCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MetadataImageFetcher(
    private val service: PlayerService,
    private val scope: CoroutineScope
) {

    fun onMetadata(compat: MediaMetadataCompat) {
        // Any earlier fetch is cancelled first, so only the latest metadata's images are fetched.
        service.imageFetchJob?.cancel(null)
        service.imageFetchJob =
            scope.launch(Dispatchers.IO) {
                ImageFetchTask(service, compat).run()
            }
    }

}
