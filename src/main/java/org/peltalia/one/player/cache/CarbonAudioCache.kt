/*
 * Queues audio URLs for download into the shared CarbonFileCache and retries a failed download
 * through FlowCacher. addAudioUrl checks the in-memory cache, then the large cache, then the
 * pending downloads, and only hands the URL to the shared executor when all three miss. A URL that
 * is already cached fires onComplete on every registered callback instead. Errors reported back
 * through onError look up the matching audio rec in FlowCacher's current list and run addAudioUrl
 * again.
 */
package org.peltalia.one.player.cache

import android.content.Context
import android.util.Log
import org.peltalia.one.di.appGraph
import org.peltalia.util.CarbonFileCache
import org.peltalia.util.CarbonFileCache.QueuedDownload
import java.io.IOException
import java.util.concurrent.RejectedExecutionException

/**
 * Passing this to getInstance registers the instance as a cache callback, so download errors
 * arrive in onError.
 */
class CarbonAudioCache @Throws(IOException::class) constructor(val mContext: Context) : CarbonFileCache.ICacheCallback {

	var mFileCache: CarbonFileCache = CarbonFileCache.getInstance(mContext.applicationContext, this)

	@Throws(IOException::class)
	fun addAudioUrl(urlToAdd: String?, title: String?) {
		urlToAdd?.apply {
			title?.apply {
				try {
					// Null or empty arguments, and a cache that is not open, make the call a
					// silent no-op.
					if (CarbonFileCache.mCache != null && urlToAdd.isNotEmpty()) {
						val key = mFileCache.convertToKey(urlToAdd)
						if (CarbonFileCache.mCache.get(key) == null) {
							val largeCache = CarbonFileCache.mLargeCache
							// A key found in the large cache skips this branch and reaches the
							// completion loop below, the same as a hit in mCache.
							if (largeCache == null || largeCache.get(key) == null) {
								// The check runs against the values of mScheduledDownloads, which
								// hold keys, so a second request for the same URL is not queued
								// twice.
								if (!CarbonFileCache.mScheduledDownloads.values.contains(key)) {
									Log.v("org.peltalia.util.CarbonFileCache", "UrlToAdd: $urlToAdd")
									// When the executor is already shut down, the method returns
									// without queuing and without calling any callback.
									if (!CarbonFileCache.mExecutorService.isShutdown) {
										CarbonFileCache.mExecutorService.execute(QueuedDownload(mFileCache, urlToAdd, title, key))
									}
									return
								}
								Log.v("org.peltalia.util.CarbonFileCache", "UrlToAdd: $urlToAdd already scheduled for download")
								return
							}
						}
						// Already cached: report completion right away
						for (callback in CarbonFileCache.mCacheCallbacks) {
							callback?.onComplete()
						}
					}
				} catch (e: IllegalStateException) {
					Log.e("org.peltalia.util.CarbonFileCache", "addAudioUrl error, probably cache closed", e)
				} catch (e: RejectedExecutionException) {
					Log.e("org.peltalia.util.CarbonFileCache", "RejectedExecutionException, probably cache closed", e)
				}
			}
		}
	}

	/**
	 * Nothing happens on completion.
	 */
	override fun onComplete() {
	}

	override fun onError(url: String) {
		appGraph().crashReporter.log("Retrying audio download for url: $url")
		// The retry only sees the rec list LiveData currently holds. A null value or no rec with
		// this exact bestAudioUrl means no retry. instance() has just pointed weakRef at this
		// object, so the retry runs on this cache.
		FlowCacher.instance(mContext, this).flowRecs.value
				?.filter { it.rec.bestAudioUrl == url }
				?.firstOrNull()
				?.let { rec -> FlowCacher.weakRef?.get()?.addAudioUrl(rec.rec.bestAudioUrl, rec.rec.title) }
	}
}
