/*
 * Declares the casting pieces the app graph hands the player: a marker type for a session watcher,
 * and a graph giving receiver playback and a media router.
 */
package org.peltalia.one.di

import androidx.mediarouter.media.MediaRouter
import org.peltalia.one.player.playback.IPlayback

/** Watches cast sessions and reports their start, resume and end to the player. */
interface CastSessionManager

/** Casting for the player: the receiver's playback and the media router the session is tied to. */
interface CastGraph {
    fun castPlayback(): IPlayback?
    val mediaRouter: MediaRouter?
}
