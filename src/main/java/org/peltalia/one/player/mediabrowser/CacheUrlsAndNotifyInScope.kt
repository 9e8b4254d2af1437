package org.peltalia.one.player.mediabrowser

import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import org.peltalia.one.di.appGraph
import org.peltalia.one.player.mediabrowser.art.artUri

// Downloads every image into Glide's disk cache in parallel, then reports the path as changed.
suspend fun CoroutineScope.cacheUrlsAndNotifyInScope(urls: List<String?>, path: MediaBrowserPath, impl: MediaBrowserImpl) {
    // Each URL downloads in its own IO coroutine, and joinAll waits for every one before the path
    // is announced.
    urls.map { url ->
        launch(Dispatchers.IO) {
            // Null URLs are skipped.
            url?.let {
                val manager = Glide.with(appGraph().appCtx())
                // A relative link is the content server's, as imagePath reads it back.
                val futureTarget =
                    manager.downloadOnly().load(appGraph().httpClient.resolve(url)).diskCacheStrategy(DiskCacheStrategy.DATA).submit(256, 256)
                try {
                    val file = futureTarget.get()
                    file.artUri().toString()
                } catch (e: Exception) {
                    // A failed download is cleared and only printed, so one bad URL never stops
                    // the notification.
                    manager.clear(futureTarget)
                    e.printStackTrace()
                }
            }
        }
    }.joinAll()
    Log.d("MEDIA_BROWSER", "Notify $path")
    // Sent even when some downloads failed or every URL was null.
    impl.pathChanged(path.toString())
}
