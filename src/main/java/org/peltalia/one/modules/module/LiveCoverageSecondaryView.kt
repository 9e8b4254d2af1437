/*
 * Renders one live coverage item as a card row. The constructor inflates the layout and caches the
 * inner container, the title and the play button; each bind call then fills them from a
 * LiveCoverageVM. Binding moves the play button to one of two top guidelines, sets the title and
 * the button state, and installs a click listener that asks the item's handler before playing.
 */
package org.peltalia.one.modules.module

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import org.peltalia.R
import org.peltalia.one.base.view.NPRCustomizedView
import org.peltalia.one.base.view.StatefulPlayButton
import org.peltalia.one.listening.data.model.play

class LiveCoverageSecondaryView
(context: Context) : ConstraintLayout(context, null, R.style.Explore_Card), NPRCustomizedView<ContainerItemVM> {
    private val containedLiveRadioItem: ConstraintLayout
    private val radioItemTitle: TextView
    private val liveRadioPlayBtn: StatefulPlayButton

    override fun bind(data: ContainerItemVM) {
        // Only LiveCoverageVM is accepted; any other ContainerItemVM makes this cast throw
        // ClassCastException.
        val liveCoverageVM = data as LiveCoverageVM

        // This is only necessary to dynamically add padding if this is the first item.
        val constraintGuidelineId = if (liveCoverageVM.applyFirstItemPadding) R.id.topGuidelineFirstItem else R.id.topGuidelineDefault
        // Cloning copies the container's current constraints, so applying the set afterwards keeps
        // everything but the play button's new link.
        val constraints = ConstraintSet()
        constraints.clone(containedLiveRadioItem)
        constraints.connect(R.id.liveRadioPlayBtn, constraintGuidelineId)
        constraints.applyTo(containedLiveRadioItem)
        radioItemTitle.text = liveCoverageVM.rec.title
        liveRadioPlayBtn.bind(liveCoverageVM.state)
        // The listener is replaced on every bind, so a reused view acts on the item it was last
        // bound to.
        setOnClickListener { view: View ->
            // Play only when the click handler lets the click through.
            if (liveCoverageVM.playClickHandler.invoke(liveCoverageVM.rec, liveCoverageVM.pendRating)) play(liveCoverageVM.rec, view.context)
        }
    }

    init {
        View.inflate(this.context, R.layout.contained_item_live_radio, this)
        // The !! makes construction fail at once if the inflated layout lacks any of these ids.
        containedLiveRadioItem = findViewById<ConstraintLayout>(R.id.containedLiveRadioItem)!!
        radioItemTitle = findViewById<TextView>(R.id.radioItemTitle)!!
        liveRadioPlayBtn = findViewById<StatefulPlayButton>(R.id.liveRadioPlayBtn)!!
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }
}
