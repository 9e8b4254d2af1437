/*
 * Binds a playlist module card by setting its "more" text and play button. Playback starts from
 * the first item only when the module's click handler agrees.
 */
package org.peltalia.one.modules.module.view

import android.content.Context
import org.peltalia.R
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.view.widgets.NPRButton
import org.peltalia.one.modules.module.CollectionModuleVM
import org.peltalia.one.modules.module.ContainedView
import org.peltalia.one.modules.module.ContainerItemVM
import org.peltalia.one.modules.module.EpisodeVM
import org.peltalia.one.modules.module.PlaylistModuleVM

class PlaylistModuleView : ContainedView {

    constructor(context: Context) : super(context, R.attr.materialCardViewStyle)

    override fun getLayoutId() = R.layout.hometab_playlist_view

    override fun bind(data: CollectionModuleVM<ContainerItemVM>) {
        super.bind(data)
        (data as PlaylistModuleVM).let {
            more.text = it.moreText
            findViewById<NPRButton>(R.id.playBtn)!!.apply {
                bind(it.playBtnState)
                // Inside this listener, it still refers to the PlaylistModuleVM because the click
                // parameter is ignored.
                setOnClickListener { _ ->
                    val first = it.items.firstOrNull() as? EpisodeVM
                    // The handler runs on every click, even with an empty list. Playback needs
                    // both a true result and a first item that is an EpisodeVM, so a null result
                    // or a non-episode first item plays nothing.
                    if (it.playClickHandler?.invoke() == true && first != null) play(first.rec, context)
                }
            }
        }
    }
}
