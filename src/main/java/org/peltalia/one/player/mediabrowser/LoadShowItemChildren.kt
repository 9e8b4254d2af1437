/*
 * Sends impl's show items as the children result, looked up by a raw parentId string rather than a
 * typed path.
 */
package org.peltalia.one.player.mediabrowser

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat

suspend fun loadShowItemChildren(result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>, impl: MediaBrowserImpl, parentId: String) {
    result.sendResult(impl.showItems(parentId))
}
