package org.peltalia.one.explore.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import org.peltalia.one.base.transition.ISupplySharedElements

class ExploreChannelViewSharedElementSupplier(private val recycler: RecyclerView) : ISupplySharedElements {
    override fun getTransitionViews(): Array<Pair<View, String?>> {
        return Array(recycler.adapter?.itemCount ?: 0) {
            // Every adapter position must have a bound view holder at this point, or the !!
            // throws.
            val view = recycler.findViewHolderForAdapterPosition(it)!!.itemView
            Pair(view, ViewCompat.getTransitionName(view))
        }
    }

    /**
     * Null when the recycler's context is not an AppCompatActivity.
     */
    override fun getTransitionActivity(): AppCompatActivity? = recycler.context as? AppCompatActivity
}
