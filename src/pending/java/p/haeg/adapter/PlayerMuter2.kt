/*
 * Mutes loaded ads by launching AudioTrackTimeoutLambda with MuteCallback in the params scope, but
 * only when muting is enabled. onReset cancels and drops the running job.
 */
package p.haeg.adapter

import android.media.AudioTrack
import kotlinx.coroutines.launch

internal class PlayerMuter2(playerMuterParams: PlayerMuterParams) :
    AudioTrackDelayTask(playerMuterParams), AdCallback {
    private val params2 = playerMuterParams

    override fun onReset() {
        job?.cancel()
        job = null
    }

    override fun onLoad(ad: Any?, callback: PlayerMuterCallback) {
        // The params' own adObject wins; the ad passed to onLoad is used only when that is null.
        params2.adObject?.let {
            launchMute(it)
        } ?: ad?.let {
            launchMute(it)
        }
    }

    fun launchMute(target: Any?) {
        if (MuteUtils.isMuteEnabled()) {
            job = params.scope.launch(block = AudioTrackTimeoutLambda(this, target, MuteCallback))
        }
    }

    object MuteCallback : Function1<Any?, Unit> {
        override fun invoke(track: Any?) {
            val audioTrack = track as AudioTrack?
            if (audioTrack != null) {
                try {
                    // Volume 0 silences the track, and any throwable is swallowed.
                    audioTrack.setVolume(0f)
                } catch (e: Throwable) {
                    // muting is best effort
                }
            }
        }
    }
}
