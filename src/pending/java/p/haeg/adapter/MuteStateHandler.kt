/*
 * Handles player state changes from the muter. Every change publishes the duration. An unmuted
 * state also starts a collector in the controller's scope, which waits for the ready params and
 * sends a report with them.
 */
package p.haeg.adapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.withContext

internal class MuteStateHandler(val owner: MuteController) : VolumeListener {
    override fun onPlayerStateChanged(playerInfo: PlayerInfo) {
        owner.eventBus.dispatch(AdEvent.onPlayerDuration, playerInfo.duration)
        // Only an unmuted player is reported; other states are ignored.
        if (playerInfo.initialPlaybackState == VideoMuteState.UnMuted) {
            // zip pairs the two flows' values one by one, and a pair with a null side sends
            // nothing. When the video URL is present, it overwrites R before the report is sent.
            owner.pendingJob = owner.paramsFlow.zip(owner.muteStateFlow) { params, muteState ->
                if (params == null || muteState == null) return@zip null
                muteState.videoUrl?.let {
                    params.R = it
                }
                withContext(Dispatchers.IO) {
                    ListenerChain.chainListener(ReportRequest(params), null)
                    // Report once, then stop.
                    cancel()
                }
                muteState
            }.launchIn(owner.coroutineScope)
            owner.muteStateFlow.value = playerInfo
        }
    }
}
