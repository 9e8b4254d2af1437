/*
 * Binds search result models to their row views in a RecyclerView. Each nested holder wraps one
 * concrete view and casts the incoming model to the single model type that view accepts. The
 * station holder also turns a station model into a live radio container model.
 */
package org.peltalia.one.search.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.peltalia.R
import org.peltalia.one.listening.viewmodel.ContentVM
import org.peltalia.one.listening.viewmodel.EpisodeVM
import org.peltalia.one.listening.viewmodel.PodcastVM
import org.peltalia.one.listening.viewmodel.StationStreamsVM
import org.peltalia.one.modules.module.ExpandableContainedView
import org.peltalia.one.modules.module.LiveRadioSecondaryVM
import org.peltalia.one.modules.module.SearchLiveStreamVM
import org.peltalia.one.modules.module.view.MediumEpisodeView
import org.peltalia.one.modules.module.view.MediumPodcastView

abstract class ContentViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

  /**
   * Each subclass casts the model to its own type, so a holder must only get the model kind it was
   * created for, or the cast throws.
   */
  abstract fun bindView(vm: ContentVM?)

  class PodcastViewHolder(val contentView: MediumPodcastView) : ContentViewHolder(contentView) {

    override fun bindView(vm: ContentVM?) {
      contentView.bind(vm as PodcastVM)
    }
  }

  class EpisodeViewHolder(val contentView: MediumEpisodeView) : ContentViewHolder(contentView) {

    override fun bindView(vm: ContentVM?) {
      contentView.bind(vm as EpisodeVM)
    }
  }

  class StationViewHolder(val contentView: ExpandableContainedView) : ContentViewHolder(contentView) {
    override fun bindView(vm: ContentVM?) {
      val stationVm = vm as StationStreamsVM
      // Fills the station's orgId into the string resource's format argument to build the
      // container's more link.
      val senderId = contentView.context.resources.getString(R.string.deeplink_org, stationVm.orgId)

      // Only the first stream is marked as the primary one
      val streams = stationVm.streams.mapIndexed { index, stream ->
        SearchLiveStreamVM(stream.uid, stream.title, index == 0)
      }

      // These are fixed settings for search: no rating, expanded from the start, zero elevation
      // and the search tracking context.
      contentView.bind(LiveRadioSecondaryVM(uid = stationVm.objectId, title = stationVm.title, subTitle = stationVm.teaser,
          logoUrl = stationVm.orgLogo, items = streams, rating = null, ratingUrl = null, moreLink = senderId, pendRating = {},
          expandedByDefault = true, elevation = 0f, trackingCtx = "search", initialItemDisplayAmount = 0))
    }
  }
}
