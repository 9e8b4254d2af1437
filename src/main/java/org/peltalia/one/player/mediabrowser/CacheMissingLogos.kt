/*
 * Finds record logos that imagePath reports as uncached and passes them to cacheUrlsAndNotify.
 */
package org.peltalia.one.player.mediabrowser

import org.peltalia.listening.data.model.Rec

suspend fun cacheMissingLogos(it: List<Rec>?, impl: MediaBrowserImpl, path: MediaBrowserPath.ModuleItems) {
    // A null list skips the cacheUrlsAndNotify call entirely.
    it?.let { recs ->
        val all = recs.map { rec ->
            rec.logoUrl
        }
        val uncached = all.filter { url ->
            imagePath(url, true) == null
        }
        impl.cacheUrlsAndNotify(uncached, path)
    }
}
