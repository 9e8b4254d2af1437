/*
 * Holds a target by weak reference, a listener, an optional network adapter and a coroutine scope
 * wrapped in an event bus. start() tears these down in turn: the player is released, the listener
 * and target are dropped, the bus listeners are cleared, and then the scope is cancelled and
 * nulled. State queries forward to adPlayer and fall back to UNKNOWN when it is null.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.listeners.AHListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

abstract class AdLoaderBase<T>(
    val params: AdLoaderParams,
    callback: AHListener?,
    target: T
) :
    AdHandle {
    var scopeHolder: AppEventBus?
    var targetRef: WeakReference<T>
    var listener: AHListener? = null
    var adPlayer: AdNetworkAdapter? = null
    var scope: CoroutineScope?

    init {
        scope = CoroutineScopes.instance.createScope()
        // The bus takes the scope just created, so the scope has to exist first.
        scopeHolder = AppEventBus(scope!!)
        targetRef = WeakReference(target)
        listener = callback
    }

    abstract fun initialize()
    abstract fun cancelTasks()
    abstract fun createResult(): Any?

    override fun start() {
        releaseAdPlayer()

        listener = null
        targetRef.clear()
        scopeHolder?.listeners?.clear()
        scopeHolder = null

        scope?.cancel()
        scope = null
    }

    final override fun pause() {
        adPlayer?.load()
    }

    final override fun getState(): AdStateResult = adPlayer?.getAdState() ?: AdStateResult.UNKNOWN

    override fun release() {}

    final override fun destroy() {
        cancelTasks()
        adPlayer?.show()
    }

    final override fun getResult(): AdResult = AdResult(AdStateResult.UNKNOWN)

    override fun getAdObject(): Any? = this.createResult()

    /**
     * Nulls adPlayer after release so later calls skip it.
     */
    open fun releaseAdPlayer() {
        adPlayer?.let { player ->
            player.release()
            adPlayer = null
        }
    }

    open fun reload() {
        initialize()
        cancelTasks()
    }
}
