package org.peltalia.one.listening.view

import android.view.View
import android.widget.TextView
import org.peltalia.one.aggregation.view.AggDetailFragment
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.data.model.trackPlayInteraction
import org.peltalia.one.listening.viewmodel.AggEpisodeVM
import org.peltalia.one.listening.viewmodel.StoryVM

// Click handler shared by several views; kind selects how the captured pair is used.
class ContentStoryViewExternalSyntheticLambda0 private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {

  /**
   * Each constructor sets the kind read by onClick. Because the primary constructor is private,
   * kind is always 0, 1 or 2.
   */
  constructor(fragment: AggDetailFragment, view: TextView) : this(1, fragment, view)

  constructor(vm: AggEpisodeVM, view: ContentNestedEpisodeView) : this(2, vm, view)

  constructor(vm: StoryVM, view: ContentStoryView) : this(0, vm, view)

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val vm = first as StoryVM
        val storyView = second as ContentStoryView
        // Kind 0 asks for a recommendation without tracking the interaction.
        storyView.context.getAndPlayRecommendation(vm.uid, vm.title, vm.origin)
      }
      1 -> {
        val fragment = first as AggDetailFragment
        val descriptionView = second as TextView
        fragment.onDescriptionClicked(descriptionView)
      }
      else -> {
        val vm = first as AggEpisodeVM
        val episodeView = second as ContentNestedEpisodeView
        val context = episodeView.context
        // The interaction is tracked before either playback path runs.
        trackPlayInteraction(vm)
        val rec = vm.rec
        // With no recommendation attached, one is requested using the VM's uid, title and origin.
        if (rec != null) {
          rec.play(context, true)
        } else {
          context.getAndPlayRecommendation(vm.uid, vm.title, vm.origin)
        }
      }
    }
  }
}
