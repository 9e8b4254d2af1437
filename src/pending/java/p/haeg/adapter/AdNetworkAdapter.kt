/*
 * Base class for ad network adapters. Subclasses load, show, report state and stop the ad. The
 * base class turns the ad's loaded, displayed, clicked and closed callbacks into AdEvent
 * dispatches on the event bus shared through adState. release tears down the loader job and every
 * check that adState holds.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import kotlinx.coroutines.CoroutineScope

internal abstract class AdNetworkAdapter(
    adNetworkCoroutineScope: CoroutineScope,
    val adState: AdCheckManager,
) {
    val scope = adNetworkCoroutineScope
    private val jobs: WebViewLoader = WebViewLoader()

    abstract fun load()

    abstract fun show()

    abstract fun getAdState(): AdStateResult

    abstract fun onStop()

    /**
     * Cancels and clears the loader job and its result first. Each check is then unhooked and
     * destroyed, and the list is emptied, so a released adapter keeps no listeners on the bus.
     */
    open fun release() {
        jobs.job?.cancel()
        jobs.job = null
        jobs.result = null
        // The loop variable shadows the adState property, so the bus is reached through
        // this.adState.
        for (adState in adState.checks) {
            if (adState is TaskProvider) {
                val taskSteps = adState.getSteps()
                for (step in taskSteps) {
                    // Each step's callback is removed under the same event it was registered for;
                    // a check that is not a TaskProvider is only destroyed.
                    this.adState.eventBus.removeListener(step.event, step.callback)
                }
            }
            adState.destroy()
        }
        adState.checks.clear()
    }

    abstract fun getSdk(): AdSdk?

    open fun onAdLoaded(ad: Any?) {
        adState.eventBus.dispatch(AdEvent.onAdLoaded, ad)
    }

    open fun onAdDisplayed(ad: Any?) {
        adState.eventBus.dispatch(AdEvent.onAdDisplayed, ad)
    }

    fun onAdClicked() {
        // The click payload is always true, while onAdClosed sends null.
        adState.eventBus.dispatch(AdEvent.onAdClicked, true)
    }

    open fun onAdClosed() {
        adState.eventBus.dispatch(AdEvent.onAdClosed, null)
    }
}
