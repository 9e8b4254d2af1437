/*
 * Describes a player's starting playback state, mute result, duration and video URL; the short
 * constructor assumes muting worked and sets no URL.
 */
package p.haeg.adapter

internal data class PlayerInfo(
    val initialPlaybackState: PlaybackState,
    val wasAbleToMute: Boolean,
    val duration: Long,
    val videoUrl: String?
) {
    constructor(initialPlaybackState: PlaybackState, duration: Long) : this(
        initialPlaybackState = initialPlaybackState,
        wasAbleToMute = true,
        duration = duration,
        videoUrl = null
    )
}
