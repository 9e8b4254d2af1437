/*
 * Bundles what one ad session needs and creates a coroutine scope for each instance. release
 * clears the ad data, the ad reference, the timer's listeners and the renderer, and then cancels
 * that scope.
 */
package p.haeg.adapter

import android.view.ViewGroup
import com.mibefen.sdk.engine.listeners.AHListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.internal.ContextScope

class AdSessionConfig(
        val eventsBridge: EventsBridge,
        val adData: AdViewInfo,
        pendingAd: Any?,
        val eventBus: AppEventBus,
        val listener: AHListener? = null,
        val sessionTimer: AdQualityListenerWrapper? = null,
        val container: ViewGroup? = null,
        renderer:AdPayload<*>? = null
) {

    /**
     * Weak, so ad returns null once the object is collected or after release clears it.
     */
    var adRef: WeakReference<Any?> = WeakReference(pendingAd)
    val scope: ContextScope
    var renderer: AdPayload<*>?
    var pendingAd: Any? = null



    init {
        scope = CoroutineScopes.instance.createScope() as ContextScope
        this.renderer = renderer
    }

    val ad: Any?
        get() = adRef.get()

    fun release() {
        adData.clear()
        adRef.clear()
        sessionTimer?.clearListeners()
        renderer=null
        scope.cancel()
    }
}
