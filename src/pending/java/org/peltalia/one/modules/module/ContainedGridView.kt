package org.peltalia.one.modules.module

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import org.peltalia.R
import org.peltalia.one.base.view.GridItemSpacingDecoration

class ContainedGridView @JvmOverloads constructor(
        context: Context
) : ContainedView(context, defStyleAttr = R.attr.materialCardViewStyle) {

    var orientation = 0
        get() = if (field == 0 || field == 1) {
            field
        } else {
            0 //valid values for orientation are HORIZONTAL (0) or VERTICAL (1)
        }
        set(value) {
            // Each assignment rebuilds the layout manager and decorations.
            field = value
            setupLayoutManager()
        }

    var spanCount = 2
        get() = if (field > 0) {
            field
        } else {
            2
        }
        set(value) {
            field = value
            setupLayoutManager()
        }

    override fun setupLayoutManager() {
        rvSecondaryItems.layoutManager = GridLayoutManager(context, spanCount, orientation, false)

        //padding top and bottom to make first row and last row account for vertical spacing
        val dim = resources.getDimensionPixelSize(R.dimen.content_category_grid_recycler_padding)
        rvSecondaryItems.setPadding(0, dim, 0, dim)

        //remove old item decorations before adding a new one
        if (rvSecondaryItems.itemDecorationCount > 0) {
            // Removes from last to first so indices stay valid as the count shrinks.
            for (index in rvSecondaryItems.itemDecorationCount - 1 downTo 0) {
                rvSecondaryItems.removeItemDecoration(rvSecondaryItems.getItemDecorationAt(index))
            }
        }

        //adds margin between the grid items
        val spacing = resources.getDimensionPixelSize(R.dimen.module_topics_margin)
        // Spacing depends on orientation and spanCount, so it is rebuilt with them.
        rvSecondaryItems.addItemDecoration(GridItemSpacingDecoration(orientation, spanCount,
            spacing, spacing * 2, spacing))
    }
}
