/*
 * Turns the listening flow and the player's audio cache into one episode's offline status. The
 * flow source in init records the audio url of the rec with this uid. update() turns that url into
 * a status by asking the cache first for a finished file, then for a scheduled download. onActive
 * reads the status again for a new observer, and onInactive drops this from the cache's callback
 * list. The cache's finish and error callbacks post update() to the main thread.
 */
package org.peltalia.one.listening.offline.data.repo

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import org.peltalia.R
import org.peltalia.listening.data.repo.local.ListeningDb
import org.peltalia.one.listening.offline.data.model.OfflineResourceStatus
import org.peltalia.util.CarbonFileCache

/**
 * The offline status of the episode with this uid, from the player's audio cache: the listening
 * flow's rec of that uid names the audio, and the cache holds its file (downloaded), is fetching
 * it (in progress) or has neither (null, as for an episode not in the flow). It follows the flow
 * and, while observed, each download the cache finishes or fails.
 */
class OfflineResourceLivedata(context: Context, private val uid: String) :
    MediatorLiveData<OfflineResourceStatus?>(), CarbonFileCache.ICacheCallback {
    /**
     * Only the application context is held, so this live data keeps no activity alive.
     */
    private val appContext = context.applicationContext
    /**
     * value may only be set on the main thread, so cache callbacks go through this handler.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * Null until the flow first emits, and again whenever the flow holds no rec with this uid.
     */
    private var audioUrl: String? = null

    init {
        addSource(ListeningDb.instance(appContext).recDao.observeFlowRecs(Int.MAX_VALUE)) { flow ->
            audioUrl = flow.firstOrNull { it.rec.uid == uid }?.rec?.bestAudioUrl
            update()
        }
    }

    override fun onActive() {
        super.onActive()
        update()
    }

    override fun onInactive() {
        super.onInactive()
        // Stops cache callbacks from reaching a live data no one observes; the next onActive reads
        // the status afresh.
        CarbonFileCache.mCacheCallbacks.remove(this)
    }

    /** Registers this with the cache (while observed) and reads the status. */
    private fun update() {
        val url = audioUrl
        value = when {
            url == null -> null
            // A finished file wins over a scheduled download for the same url.
            CarbonFileCache.getInstance(appContext, this).getFile(url) != null -> OfflineResourceStatus.Downloaded(R.drawable.ic_download_complete)
            // The cache does not measure a running download, so it shows as just begun.
            CarbonFileCache.mScheduledDownloads.containsKey(url) -> OfflineResourceStatus.DownloadInProgress(0f)
            else -> null
        }
    }

    override fun onComplete() {
        // The callback carries no url, so the whole status is read again.
        main.post { update() }
    }

    override fun onError(url: String) {
        main.post { update() }
    }
}
