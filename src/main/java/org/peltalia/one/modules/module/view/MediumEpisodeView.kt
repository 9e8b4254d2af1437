/*
 * Builds a medium episode card from the large episode view with its own layout and card style, and
 * adds the download-status icon after the base binding.
 */
package org.peltalia.one.modules.module.view

import android.content.Context
import android.widget.ImageView
import org.peltalia.R
import org.peltalia.one.listening.offline.data.repo.OfflineResourceLivedata
import org.peltalia.one.modules.module.EpisodeVM
import org.peltalia.one.modules.module.LargeEpisodeView

class MediumEpisodeView : LargeEpisodeView, EpisodeViewWithDownloadStatus {

    constructor(context: Context) : super(
        context,
        R.style.Search_Card
    )

    override fun getLayoutId() = R.layout.medium_episode

    override var downloadLiveData: OfflineResourceLivedata? = null

    /**
     * The !! throws during construction if no downloadStatus view exists when this initializer
     * runs, which is after the superclass constructor.
     */
    override val downloadStatus: ImageView = findViewById<ImageView>(R.id.downloadStatus)!!

    override fun bind(data: EpisodeVM) {
        super.bind(data)
        bindOfflineStatus(context, data)
    }
}
