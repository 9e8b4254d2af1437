/*
 * Tracks lifecycle observers keyed by weak references to their ads; release looks the ad up by
 * identity, releases its observer, then removes the entry.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdLifecycleObserver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object AdObserverRegistry {
    @JvmField
    val observers = ConcurrentHashMap<WeakReference<Any>, AdLifecycleObserver>()

    @JvmStatic
    fun register(observer: AdLifecycleObserver) {
        // Observers without an ad reference are not stored.
        observer.adReference?.let { observers[it] = observer }
    }   

    @JvmStatic
    fun release(ad: Any) {
        observers.keys.find { it.get() === ad }?.let {
            observers[it]?.release()
            observers.remove(it)
        }
    }

}
