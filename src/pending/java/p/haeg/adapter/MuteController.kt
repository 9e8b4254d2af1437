package p.haeg.adapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Hands the displayed ad's player to the player muter and, once the player reports an unmuted state,
 * pairs it with the ready params to send a report.
 */
internal class MuteController(
    val coroutineScope: CoroutineScope,
    val eventBus: AppEventBus,
    val playerMuter: AdCallback?
) : AdCheck, TaskProvider {

    var pendingJob: Job? = null
    val eventHandlers =
        arrayListOf<EventBusParams<*>>()

    /**
     * Both flows start at null, so the first pair zipped in MuteStateHandler is dropped by its
     * null check.
     */
    val paramsFlow = MutableStateFlow<ConfigPayload?>(null)
    val muteStateFlow = MutableStateFlow<PlayerInfo?>(null)


    /**
     * Calling start twice adds each handler twice.
     */
    override fun start() {
        eventHandlers.add(EventBusParams(AdEvent.onAdDisplayed, ::onAdDisplayed))
        eventHandlers.add(EventBusParams(AdEvent.onParamsReady, ::onParamsReady))
    }

    /**
     * The pending report is cancelled before the muter is reset, so a cleared ad sends no report.
     */
    override fun clear() {
        pendingJob?.cancel()
        pendingJob = null

        playerMuter?.onReset()
        eventHandlers.clear()
    }

    override fun getSteps(): List<EventBusParams<*>> = eventHandlers

    private fun onAdDisplayed(playerView: Any) {
        // Each displayed ad gets a new MuteStateHandler, which writes back into this controller's
        // flows and job.
        playerMuter?.onLoad(playerView, MuteStateHandler(this))
    }

    private fun onParamsReady(params: ConfigPayload?) {
        paramsFlow.value = params
    }
}
