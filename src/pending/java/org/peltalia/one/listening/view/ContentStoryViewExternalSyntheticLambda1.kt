package org.peltalia.one.listening.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.peltalia.one.aggregation.view.AggDetailFragment
import org.peltalia.one.listening.data.model.binge
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.viewmodel.NestedEpisode
import org.peltalia.one.listening.viewmodel.StoryVM
import org.peltalia.one.station.detail.view.StationDetailLauncher

// Click handler shared by several views; kind selects how the captured pair is used.
class ContentStoryViewExternalSyntheticLambda1 private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : View.OnClickListener {

  /**
   * The link may be null and is passed on unchanged.
   */
  constructor(fragment: AggDetailFragment, link: String?) : this(1, fragment, link)

  constructor(view: ContentStoryView, vm: StoryVM) : this(0, view, vm)

  constructor(episode: NestedEpisode, view: ContentNestedEpisodeView) : this(2, episode, view)

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val storyView = first as ContentStoryView
        val vm = second as StoryVM
        // The sheet needs an AppCompatActivity's fragment manager. Any other context, such as a
        // wrapper, makes the click do nothing.
        if (storyView.context is AppCompatActivity) {
          val activity = storyView.context as AppCompatActivity
          // "RECDIALOG" is the tag for finding this sheet in the fragment manager.
          RecDetailBottomSheet.newInstance(vm).show(activity.supportFragmentManager, "RECDIALOG")
        }
      }
      1 -> {
        val fragment = first as AggDetailFragment
        val link = second as String?
        StationDetailLauncher.openStationLink(fragment.requireContext(), "program_page", link, null, null)
      }
      else -> {
        val episode = first as NestedEpisode
        val episodeView = second as ContentNestedEpisodeView
        // An episode without an aggregation id is played alone. Otherwise the whole aggregation is
        // binged.
        if (episode.aggId == null) {
          episode.play(episodeView.context)
        } else {
          episode.binge(episodeView.context)
        }
      }
    }
  }
}
