package org.peltalia.one.player.mediabrowser

import org.peltalia.home.data.model.ContentModule
import org.peltalia.listening.data.model.Rec

// Caches the logos of the modules' first items that have no local image yet.
internal suspend fun MediaBrowserImpl.cacheModuleLogos(
    list: List<ContentModule>,
    path: MediaBrowserPath.Modules,
) {
    // Each module must have at least one item and its first must be a Rec, or the cast throws;
    // logoUrl wins over stationSquareLogoUrl.
    val urls = list.map { (it.items.firstOrNull() as Rec).run { logoUrl ?: stationSquareLogoUrl } }
    val list = urls.filter { imagePath(it, true) == null }
    cacheUrlsAndNotify(list, path)
}
