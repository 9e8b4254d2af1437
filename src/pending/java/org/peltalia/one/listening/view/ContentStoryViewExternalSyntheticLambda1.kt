/*
 * One click listener whose kind, fixed by the constructor used, decides how the two captured
 * values are read: kind 0 shows the story's recommendation bottom sheet, kind 1 opens a station
 * link from an aggregation page.
 */
package org.peltalia.one.listening.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.peltalia.one.aggregation.view.AggDetailFragment
import org.peltalia.one.listening.viewmodel.StoryVM
import org.peltalia.one.station.detail.view.StationDetailLauncher

/**
 * Click handler shared by several views; kind selects how the captured pair is used. The nested
 * episode's branch (kind 2) is merged into ContentNestedEpisodeView.
 */
class ContentStoryViewExternalSyntheticLambda1 private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : View.OnClickListener {

  /**
   * Used from AggDetailFragment; the link may be null.
   */
  constructor(fragment: AggDetailFragment, link: String?) : this(1, fragment, link)

  constructor(view: ContentStoryView, vm: StoryVM) : this(0, view, vm)

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val storyView = first as ContentStoryView
        val vm = second as StoryVM
        // Outside an AppCompatActivity there is no supportFragmentManager, so the click does
        // nothing.
        if (storyView.context is AppCompatActivity) {
          val activity = storyView.context as AppCompatActivity
          RecDetailBottomSheet.newInstance(vm).show(activity.supportFragmentManager, "RECDIALOG")
        }
      }
      else -> {
        val fragment = first as AggDetailFragment
        val link = second as String?
        StationDetailLauncher.openStationLink(fragment.requireContext(), "program_page", link, null, null)
      }
    }
  }
}
