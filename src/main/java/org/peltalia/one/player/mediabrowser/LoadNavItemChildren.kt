/*
 * Sends a nav item's modules as the browser result; a path other than Modules makes the cast
 * throw.
 */
package org.peltalia.one.player.mediabrowser

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat

suspend fun loadNavItemChildren(result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>, impl: MediaBrowserImpl, path: MediaBrowserPath) {
    result.sendResult(impl.navItemModules(path as MediaBrowserPath.Modules))
}
