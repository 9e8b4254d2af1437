/*
 * Wipes Glide's disk cache; assertBackgroundThread throws if this is called on the main thread.
 */
package org.peltalia.one.player.mediabrowser

import com.bumptech.glide.Glide
import com.bumptech.glide.util.Util
import org.peltalia.one.di.appGraph

fun clearGlideDiskCache() {
    val inst = Glide.get(appGraph().appCtx())
    Util.assertBackgroundThread()
    inst.clearDiskCache()
}
