/*
 * Sends the module items for path as the browser result; a path other than ModuleItems makes the
 * cast throw.
 */
package org.peltalia.one.player.mediabrowser

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat

suspend fun loadModuleItemChildren(result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>, impl: MediaBrowserImpl, path: MediaBrowserPath) {
    result.sendResult(impl.moduleItems(path as MediaBrowserPath.ModuleItems))
}
