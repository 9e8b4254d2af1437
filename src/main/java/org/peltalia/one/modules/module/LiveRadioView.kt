/*
 * Draws one live-radio row from either a LiveRadioVM or a SearchLiveStreamVM. The constructor
 * inflates the layout and looks up the child views. bind then ties the play button to one of two
 * top guidelines, sets the title, and swaps the program-text subscription through setLastSub,
 * which keeps the current LiveData in lastSub. onDetachedFromWindow drops that subscription. For
 * search items, the play button hands its tap to the row, which fetches and plays the
 * recommendation by uid.
 */
package org.peltalia.one.modules.module

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.peltalia.R
import org.peltalia.one.base.data.model.defaultButtonState
import org.peltalia.one.base.view.NPRCustomizedView
import org.peltalia.one.base.view.StatefulPlayButton
import org.peltalia.one.base.view.clickListener
import org.peltalia.one.base.view.lifecycleOwner
import org.peltalia.one.base.view.onPlayClicked
import org.peltalia.one.di.appGraph
import org.peltalia.one.listening.data.model.getAndPlayRecommendation

class LiveRadioView(context: Context) :
  ConstraintLayout(context, null, R.style.Explore_Card),
  NPRCustomizedView<ContainerItemVM> {

  val containedLiveRadioItem: ConstraintLayout
  val radioItemTitle: TextView
  val liveRadioPlayBtn: StatefulPlayButton
  val radioItemProgram: TextView
  /**
   * The LiveData currently observed for the program line, or null when there is none.
   */
  private var lastSub: LiveData<String>? = null

  private fun setLastSub(liveData: LiveData<String>?) {
    lastSub.let {
      // Old observers are removed only when the previous LiveData still has active observers, and
      // only if a lifecycle owner can be found for this view.
      if (it?.hasActiveObservers() == true) {
        lifecycleOwner(this)?.let { lifecycleOwner ->
          lastSub?.removeObservers(lifecycleOwner)
        }
      }
    }
    lastSub = liveData
    // Observing needs a lifecycle owner; without one the new LiveData is stored but nothing
    // observes it.
    lifecycleOwner(this)?.let { lifecycleOwner ->
      lastSub?.observe(
        lifecycleOwner,
        Observer {
          // A null or empty emission hides the program line instead of showing a bare divider.
          if (it.isNullOrEmpty()) radioItemProgram.visibility = View.GONE
          else {
            radioItemProgram.visibility = View.VISIBLE
            // The text gets a leading space, the divider string and another space, so "Jazz Hour"
            // becomes " " + divider + " Jazz Hour".
            radioItemProgram.text = " " + radioItemProgram.context.getString(R.string.module_meta_divider) + " " + it
          }
        }
      )
    }
  }

  override fun bind(data: ContainerItemVM) {
    // ContainerItemVM types other than these two bind nothing.
    when (val vm = data) {
      is LiveRadioVM -> {
        val guideline = when {
          vm.applyFirstItemPadding -> R.id.topGuidelineFirstItem
          else -> R.id.topGuidelineDefault
        }
        // Clones the container's current constraints, ties the play button to the chosen
        // guideline, and writes the result back.
        ConstraintSet().also { set ->
          set.clone(containedLiveRadioItem)
          set.connect(R.id.liveRadioPlayBtn, guideline)
          set.applyTo(containedLiveRadioItem)
        }

        radioItemTitle.text = vm.rec.title
        setLastSub(vm.programMetaLiveData)

        // The root and the inner container get the same listener, so a tap anywhere on the row
        // does the same thing.
        setOnClickListener(clickListener(vm))
        containedLiveRadioItem.setOnClickListener(clickListener(vm))

        liveRadioPlayBtn.bind(vm.state)
        liveRadioPlayBtn.onPlayClicked(vm)
      }
      is SearchLiveStreamVM -> {
        val guideline = when {
          vm.applyFirstItemPadding -> R.id.topGuidelineFirstItem
          else -> R.id.topGuidelineDefault
        }
        ConstraintSet().also { set ->
          set.clone(containedLiveRadioItem)
          set.connect(R.id.liveRadioPlayBtn, guideline)
          set.applyTo(containedLiveRadioItem)
        }

        radioItemTitle.text = vm.title
        // Clears any subscription left from an earlier LiveRadioVM when this view is reused for a
        // search item.
        setLastSub(null)

        containedLiveRadioItem.setOnClickListener {
          // Passes "SEARCH" as the fourth argument, along with the item's uid and title.
          getAndPlayRecommendation(
            appGraph().appCtx(),
            vm.uid,
            vm.title,
            "SEARCH"
          )
        }
        // Search rows always show the default button state, whatever is playing.
        liveRadioPlayBtn.bind(defaultButtonState())
        // Play-button taps go through the container's click, so both paths start the same
        // playback.
        liveRadioPlayBtn.setOnClickListener { containedLiveRadioItem.performClick() }
      }
    }
  }

  init {
    inflate(context, R.layout.contained_item_live_radio, this)
    // Each lookup uses !!, so it throws if the inflated layout lacks that id.
    containedLiveRadioItem = findViewById<ConstraintLayout>(R.id.containedLiveRadioItem)!!
    radioItemTitle = findViewById<TextView>(R.id.radioItemTitle)!!
    liveRadioPlayBtn = findViewById<StatefulPlayButton>(R.id.liveRadioPlayBtn)!!
    radioItemProgram = findViewById<TextView>(R.id.radioItemProgram)!!
    // Fills the parent's width and wraps its content's height.
    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Stops the last program stream from calling back into this view once it leaves the window.
    lifecycleOwner(this)?.let { owner ->
      lastSub?.removeObservers(owner)
    }
  }
}
