package org.peltalia.one.welredor

import androidx.recyclerview.widget.RecyclerView
import com.welredor.android.PageTracker

/** A screen whose list reports to its page tracker how far down it was read. */
interface RecyclerViewScrollTracking {
    var pageTracker: PageTracker?

    fun getRecyclerView(): RecyclerView
}

/**
 * Reports the share of the list scrolled through: the offset over the scrollable range, 1 when
 * the whole list fits on the screen.
 */
class RecyclerViewScrollTracker(private val screen: RecyclerViewScrollTracking) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
        val viewed = if (range <= 0) 1f else (recyclerView.computeVerticalScrollOffset().toFloat() / range).coerceAtMost(1f)
        screen.pageTracker?.updatePercentageViewed(viewed)
    }
}
