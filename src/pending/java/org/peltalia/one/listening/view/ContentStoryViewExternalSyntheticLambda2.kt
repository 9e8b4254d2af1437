package org.peltalia.one.listening.view

import android.view.View
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.data.model.launchEntityDetail
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.data.model.trackPlayInteraction
import org.peltalia.one.listening.viewmodel.PodcastEpisodeNestedVM
import org.peltalia.one.listening.viewmodel.StoryVM

// Click handler shared by several views; kind selects how the captured pair is used.
class ContentStoryViewExternalSyntheticLambda2 private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {

  constructor(view: ContentStoryView, vm: StoryVM) : this(0, view, vm)

  /**
   * Sets kind 1, which onClick handles in its else branch.
   */
  constructor(vm: PodcastEpisodeNestedVM, view: ContentNestedPodcastView) : this(1, vm, view)

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val storyView = first as ContentStoryView
        val vm = second as StoryVM
        storyView.launchEntityDetail(vm)
      }
      else -> {
        val vm = first as PodcastEpisodeNestedVM
        val podcastView = second as ContentNestedPodcastView
        val context = podcastView.context
        // The interaction is tracked before playback, whichever path follows.
        trackPlayInteraction(vm)
        val rec = vm.rec
        // When the VM carries no recommendation, one is fetched by uid, title and origin.
        if (rec != null) {
          rec.play(context, true)
        } else {
          context.getAndPlayRecommendation(vm.uid, vm.title, vm.origin)
        }
      }
    }
  }
}
