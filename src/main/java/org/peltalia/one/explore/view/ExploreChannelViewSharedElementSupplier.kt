/*
 * Collects the on-screen item views of a RecyclerView, paired with their transition names, for a
 * shared-element transition. It also gives the activity that owns the list.
 */
package org.peltalia.one.explore.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import org.peltalia.one.base.transition.ISupplySharedElements

class ExploreChannelViewSharedElementSupplier(private val recycler: RecyclerView) : ISupplySharedElements {
    override fun getTransitionViews(): Array<Pair<View, String?>> {
        // Walks every adapter position. With no adapter the count is 0, so the result is an empty
        // array. A view with no transition name is paired with null.
        return (0 until (recycler.adapter?.itemCount ?: 0)).mapNotNull {
            // Adapter positions without a bound view holder (off screen) are skipped.
            val view = recycler.findViewHolderForAdapterPosition(it)?.itemView ?: return@mapNotNull null
            Pair(view, ViewCompat.getTransitionName(view))
        }.toTypedArray()
    }

    /**
     * This is null when the recycler's context is not itself an AppCompatActivity.
     */
    override fun getTransitionActivity(): AppCompatActivity? = recycler.context as? AppCompatActivity
}
