/*
 * Bundles the recs to play with a playback priority and a mutable flag saying whether to play.
 */
package org.peltalia.one.listening.data.repo

import org.peltalia.listening.data.model.Rec

data class OnDemandPlayRequest(val recs: List<Rec>, val priority: PlaybackPriority,
                               var shouldPlay: Boolean) {
    override fun equals(other: Any?): Boolean {
        return false
    }
}
