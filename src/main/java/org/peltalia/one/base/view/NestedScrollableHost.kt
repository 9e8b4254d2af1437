/*
 * Lets a horizontally scrolling child keep horizontal drags inside an ancestor horizontal
 * ViewPager2. Touch-down stores the start point and stops ancestors from intercepting; each later
 * move compares travel with the touch slop to keep that block or lift it. Events are never
 * consumed here.
 */
package org.peltalia.one.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

open class NestedScrollableHost(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Nearest ViewPager2 up the parent chain, or null.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    final override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        getParentViewPager()?.let { parentViewPager ->
            // Only horizontal pagers compete with nested horizontal scrolling
            if (parentViewPager.orientation != ViewPager2.ORIENTATION_HORIZONTAL) {
                return@let
            }
            if (e.action == MotionEvent.ACTION_DOWN) {
                initialX = e.x
                initialY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = abs(e.x - initialX)
                val dy = abs(e.y - initialY)
                // With slop 8: dx 20, dy 5 keeps the drag in the child; dx 5, dy 20 lets ancestors
                // intercept; smaller moves change nothing.
                if (dx > touchSlop && dx > dy) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else if (dy > touchSlop) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
