package org.peltalia.one.listening.view

import android.view.View
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.viewmodel.StoryVM

/**
 * The story card's play click. The aggregation page's description branch (kind 1) is merged into
 * AggDetailFragment, the aggregation episode row's branch (kind 2) into ContentNestedEpisodeView.
 */
class ContentStoryViewExternalSyntheticLambda0 private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {

  constructor(vm: StoryVM, view: ContentStoryView) : this(0, vm, view)

  override fun onClick(view: View) {
    when (kind) {
      else -> {
        val vm = first as StoryVM
        val storyView = second as ContentStoryView
        // Kind 0 asks for a recommendation without tracking the interaction.
        storyView.context.getAndPlayRecommendation(vm.uid, vm.title, vm.origin)
      }
    }
  }
}
