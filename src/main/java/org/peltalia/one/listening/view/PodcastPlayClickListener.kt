/*
 * Plays the podcast card's second episode on tap, using the tapped view's context; with no second
 * episode the tap does nothing.
 */
package org.peltalia.one.listening.view

import android.view.View
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.viewmodel.PodcastVM

/** The podcast card's second episode row: a tap plays that episode. */
class PodcastPlayClickListener(private val vm: PodcastVM) : View.OnClickListener {
    override fun onClick(view: View) {
        vm.nestedEpisode2?.play(view.context)
    }
}
