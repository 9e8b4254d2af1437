/*
 * Mutes an ad's MediaPlayer once it is found under the ad network view and reports its duration
 * through the player state callback. If no MediaPlayer is found, the work is handed to the audio
 * track muter. The pending lookup job is cancelled on reset.
 */
package p.haeg.adapter

import android.media.MediaPlayer

class MediaPlayerAdController(cd: AdContext) : AudioTrackLoaderBase(cd), AdCallback {

    override fun onLoad(adNetworkView: Any?, callback: PlayerStateCallback) {
        // With muting turned off, no lookup starts and the callback is never called.
        if (!MuteUtils.isMuteEnabled()) return
        adNetworkView?.let {
            launchLoad(MediaPlayer::class.java, it) { obj ->
                val mediaPlayer = obj as MediaPlayer?
                mediaPlayer?.let { mp ->
                    // If the player is already playing, mute immediately
                    if (mp.isPlaying) {
                        mp.setVolume(0f, 0f)

                        dispatchDuration(this, callback, mp.duration)
                    } else {
                        // Otherwise mute once rendering starts
                        mp.setOnInfoListener { player, what, _ ->
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                player?.setVolume(0f, 0f)
                                dispatchDuration(this, callback, player.duration)
                            }
                            false
                        }
                    }
                } ?: PlayerMuter2(params).onLoad(it, callback)
            }
        }
    }

    companion object {
        @JvmStatic
        fun dispatchDuration(
            mediaPlayerVolumeHelper: MediaPlayerAdController,
            callback: PlayerStateCallback,
            duration: Int
        ) {
            // The mute state is always reported as Unknown; only the duration comes from the
            // player.
            callback.onPlayerStateChanged(
                PlayerInfo(
                    VideoMuteState.Unknown,
                    duration
                )
            )
        }
    }

    override fun onReset() {
        // Cancels a lookup still running, so a late result cannot mute the player after reset.
        job?.cancel()
        job = null
    }
}
