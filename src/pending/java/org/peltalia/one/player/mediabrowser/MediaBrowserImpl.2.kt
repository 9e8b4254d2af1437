package org.peltalia.one.player.mediabrowser

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.peltalia.one.di.appGraph
import org.peltalia.one.player.mediabrowser.art.artUri

/**
 * Blocks on the Glide request, so call off the main thread. Returns a local file URI for the art,
 * or null on a null URL or a failed load.
 */
fun imagePath(url: String?, onlyRetrieveFromCache: Boolean): String? {
    if (url == null) return null
    // Bundled resource URIs are already local and go back unchanged.
    if (url.startsWith("android.resource://")) return url
    val glideManager = Glide.with(appGraph().appCtx())
    val glideRequestOptions = RequestOptions().onlyRetrieveFromCache(onlyRetrieveFromCache)
    val img = glideManager.downloadOnly().load(url).apply(glideRequestOptions).submit(256, 256)
    return try {
        // Cached file (no resize):
        img.get().artUri().toString()
    } catch (e: Exception) {
        // A miss with onlyRetrieveFromCache also lands here; the request is cleared and null
        // returned.
        glideManager.clear(img)
        e.printStackTrace()
        null
    }
}
