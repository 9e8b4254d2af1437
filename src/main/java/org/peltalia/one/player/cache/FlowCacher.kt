/*
 * Holds a LiveData of flow recs from the listening database and an observer that prefetches audio
 * for them. When flowObs is attached to flowRecs, it passes the first AUDIO rec of each emitted
 * list to the CarbonAudioCache held in weakRef. weakRef is shared state in the companion and is
 * reset to the caller's cache on every instance() call.
 */
package org.peltalia.one.player.cache

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.FlowRec
import org.peltalia.listening.data.repo.local.ListeningDb
import org.peltalia.util.SingletonHolder
import java.lang.ref.WeakReference

class FlowCacher(context : Context) {
	val flowRecs: LiveData<List<FlowRec>> = ListeningDb.instance(context.applicationContext).recDao.observeFlowRecs(5)

	val flowObs = Observer<List<FlowRec>> { flows ->
		flows
				.filter { it.rec.type == CardType.AUDIO }
				.take(1)
				.forEach { rec -> weakRef?.get()?.addAudioUrl(rec.rec.bestAudioUrl, rec.rec.title) }
	}

	companion object {
		val singletonHolder = SingletonHolder(::FlowCacher)
		/**
		 * Weak, so this object does not keep the audio cache alive. The most recent caller of
		 * instance() wins.
		 */
		var weakRef: WeakReference<CarbonAudioCache>? = null
		fun instance(context: Context, audioCache: CarbonAudioCache): FlowCacher {
			weakRef = WeakReference<CarbonAudioCache>(audioCache)
			return singletonHolder.getInstance(context.applicationContext)
		}
	}
}
