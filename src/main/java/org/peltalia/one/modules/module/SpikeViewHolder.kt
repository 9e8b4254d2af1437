/*
 * Holds a related link's view, and opens its story on tap by navigating with the link's URL and
 * title. It also adds a ConstraintSet helper that pins a view's top to a guideline's bottom.
 */
package org.peltalia.one.modules.module

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import org.peltalia.R
import org.peltalia.util.navigate

/** One related link under a story. */
class SpikeViewHolder(val view: View) : RecyclerView.ViewHolder(view)

/** Tapping a related link opens its story to read. */
class SpikeViewHolderClickListener(private val vm: SpikeVM, private val holder: SpikeViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // The story screen reads these argument keys: contentLink carries the URL and KeyTitle the
        // title.
        holder.view.context.navigate(R.id.dest_readStory, bundleOf("contentLink" to vm.url, "KeyTitle" to vm.title))
    }
}

/** Pins a view's top to the bottom of a top guideline; the rest of its constraints stay. */
fun androidx.constraintlayout.widget.ConstraintSet.connect(viewId: Int, guidelineId: Int) {
    // Only the top constraint is set, so the view keeps its start, end and bottom constraints.
    connect(viewId, androidx.constraintlayout.widget.ConstraintSet.TOP, guidelineId, androidx.constraintlayout.widget.ConstraintSet.BOTTOM)
}
