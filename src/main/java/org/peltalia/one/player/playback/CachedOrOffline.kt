/*
 * A MediaSourceType variant carrying one asset URL, compared by value.
 */
package org.peltalia.one.player.playback

data class CachedOrOffline(override val assetUrl: String) : MediaSourceType()
