/*
 * Checks and mutes the volume of an ad's SimpleExoPlayer when muting is enabled. It falls back to
 * PlayerMuter2 when the player class is missing or no player is found. A playing player is muted
 * and reported at once; an idle one gets a PlayerVolumeListener instead.
 */
package p.haeg.adapter

import com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer

internal class PlayerVolumeFetcher(params: AdContext) : AudioTrackLoaderBase(params), AdCallback {

    override fun onLoad(adObject: Any?, callback: VolumeCallback) {
        if (!MuteUtils.isMuteEnabled()) return
        if (AdUtils.classExists("com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer").not()) {
            PlayerMuter2(this.params).launchMute(adObject)
            return
        }
        // A null ad object ends the call with nothing reported.
        if (adObject != null) {
            launchLoad<SimpleExoPlayer>(SimpleExoPlayer::class.java, adObject) {
                if (it != null) {
                    if (it.isPlaying) {
                        reportVolume(it, callback)
                    } else {
                        // The listener is attached only if the Player type is present, and any
                        // failure while attaching it is ignored.
                        if (AdUtils.classExists("com.mbridge.msdk.playercommon.exoplayer2.Player")) {
                            try {
                                it.addListener(PlayerVolumeListener())
                            } catch (e: Exception) {
                            }
                        }
                    }
                } else {
                    PlayerMuter2(this.params).launchMute(adObject)
                }
            }
        }
    }

    /**
     * Cancels the running job, if any, and clears it so a later load starts without it.
     */
    override fun onReset() {
        job?.cancel()
        job = null
    }

    /**
     * Reports the pre-mute state together with the player's duration; zc1 must be a
     * MuteStateHandler, or the cast throws ClassCastException.
     */
    fun reportVolume(it: SimpleExoPlayer, zc1: VolumeCallback) {
        val uc1 = getVolumeState(it)
        val xc1 = PlayerInfo(uc1, it.duration)
        (zc1 as MuteStateHandler).onPlayerStateChanged(xc1)
    }

    // Mutes a player that is still audible and reports the state it had before
    fun getVolumeState(it: SimpleExoPlayer): VideoMuteState {
        // For example, a volume of 0.4f is set to 0 and reported as UnMuted.
        if (it.volume != 0f) {
            it.volume = 0.0f
            return VideoMuteState.UnMuted
        } else {
            return VideoMuteState.Muted
        }
    }
}
