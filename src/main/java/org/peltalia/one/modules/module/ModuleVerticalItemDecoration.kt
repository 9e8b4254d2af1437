/*
 * Adds a fixed top gap to each module row. The first row gets it only when spaceAboveFirst is
 * true.
 */
package org.peltalia.one.modules.module

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between module rows; above the first row too when asked. */
class ModuleVerticalItemDecoration(private val spacing: Int, private val spaceAboveFirst: Boolean) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Position 0 and RecyclerView.NO_POSITION (-1) get a gap only when spaceAboveFirst is set;
        // every later row always does.
        if (position > 0 || spaceAboveFirst) outRect.top = spacing
    }
}
