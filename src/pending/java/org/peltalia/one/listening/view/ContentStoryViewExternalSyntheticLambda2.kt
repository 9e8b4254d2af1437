package org.peltalia.one.listening.view

import android.view.View
import org.peltalia.one.listening.data.model.launchEntityDetail
import org.peltalia.one.listening.viewmodel.StoryVM

/**
 * The story card's logo click. The nested podcast episode's branch (kind 1) is merged into
 * ContentNestedPodcastView.
 */
class ContentStoryViewExternalSyntheticLambda2 private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {

  constructor(view: ContentStoryView, vm: StoryVM) : this(0, view, vm)

  override fun onClick(view: View) {
    when (kind) {
      else -> {
        val storyView = first as ContentStoryView
        val vm = second as StoryVM
        storyView.launchEntityDetail(vm)
      }
    }
  }
}
