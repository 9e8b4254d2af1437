/*
 * A closed set of audio sources, each giving the URL or file URI the player loads.
 */
package org.peltalia.one.player.playback

/** Where a rec's audio is played from. */
sealed class MediaSourceType {
    abstract val assetUrl: String
}

/** Audio streamed from its link. */
data class Streamed(override val assetUrl: String) : MediaSourceType()
