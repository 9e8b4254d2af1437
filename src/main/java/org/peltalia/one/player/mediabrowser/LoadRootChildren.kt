/*
 * Answers the browser's root children request with whatever impl.root() returns, sent as one
 * result.
 */
package org.peltalia.one.player.mediabrowser

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat

suspend fun loadRootChildren(impl: MediaBrowserImpl, result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>) {
    result.sendResult(impl.root())
}
