/*
 * Shows a mixed list of search results and picks a row view for each model class. getItemViewType
 * maps each model to a numeric code, onCreateViewHolder builds the matching holder for that code,
 * and onBindViewHolder passes the model to the holder's bindView.
 */
package org.peltalia.one.search.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.peltalia.one.listening.viewmodel.ContentVM
import org.peltalia.one.listening.viewmodel.EpisodeVM
import org.peltalia.one.listening.viewmodel.PodcastVM
import org.peltalia.one.listening.viewmodel.StationStreamsVM
import org.peltalia.one.modules.module.ExpandableContainedView
import org.peltalia.one.modules.module.view.MediumEpisodeView
import org.peltalia.one.modules.module.view.MediumPodcastView

class SearchResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * A null list counts as zero items. Assigning a new list does not notify the adapter, so a
   * refresh has to be triggered separately.
   */
  var results: List<ContentVM>? = null

  override fun getItemViewType(position: Int): Int {
    val content = results?.get(position)
    // Codes 1, 2 and 5 must match the branches in onCreateViewHolder. For example, an EpisodeVM
    // yields 2, which builds a MediumEpisodeView holder.
    return if (content == null) 0 else when (content) {
      is PodcastVM -> 1
      is EpisodeVM -> 2
      is StationStreamsVM -> 5
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      1 -> {
        val view = MediumPodcastView(parent.context)
        ContentViewHolder.PodcastViewHolder(view)
      }
      2 -> {
        val view = MediumEpisodeView(parent.context)
        ContentViewHolder.EpisodeViewHolder(view)
      }
      5 -> {
        val view = ExpandableContainedView(parent.context)
        ContentViewHolder.StationViewHolder(view)
      }
      else -> {
        null
      }
    } as ContentViewHolder
  }

  override fun getItemCount(): Int = results?.size ?: 0

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as ContentViewHolder
    // Binds only when the position lies inside the current list.
    if (position < (results?.size ?: 0)) {
      viewHolder.bindView(results?.get(position))
    }
  }
}
