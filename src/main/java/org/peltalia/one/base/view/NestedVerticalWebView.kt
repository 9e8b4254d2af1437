/*
 * A WebView that acts as a nested-scrolling child, letting a scrolling parent consume vertical
 * drags before and after the page scrolls. onTouchEvent tracks the finger's Y and offers each
 * move's delta to the parent through NestedScrollingChildHelper. It shifts event coordinates by
 * however far the view itself has moved, so the WebView sees a steady pointer. Drags that are more
 * horizontal than vertical are handed back to the parent for interception.
 */
package org.peltalia.one.base.view

import android.content.MutableContextWrapper
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import kotlin.math.abs

class NestedVerticalWebView(context: MutableContextWrapper) : WebView(context, null, 0), NestedScrollingChild {

    /**
     * Last touch Y, corrected for any shifts the parent caused; move deltas are measured against
     * it.
     */
    private var lastY: Int = 0
    /**
     * Out-arrays reused by the helper on every move; index 1 holds the vertical value.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)
    private var startX : Float = 0f
    private var startY : Float = 0f
    /**
     * Total vertical shift of the view during the current gesture, reset on ACTION_DOWN.
     */
    private var nestedOffsetY = 0
    private val childHelper: NestedScrollingChildHelper

    init {
        childHelper = NestedScrollingChildHelper(this)
        isNestedScrollingEnabled = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Nested-scrolling state lives in childHelper, so both accessors delegate to it.
     */
    open override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    open override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = false
        var dy = 0
        val y: Int

        var vtev = MotionEvent.obtain(event)

        val action = event.actionMasked
        y = event.y.toInt()

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0
        }

        // Applies the accumulated shift so coordinates stay consistent after the view has moved
        // under the finger.
        event.offsetLocation(0f, nestedOffsetY.toFloat())

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                if (!hasFocus()) {
                    requestFocus()
                }
                startX = event.x
                startY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
                lastY = y
                childHelper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                result = super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Let the parent take horizontal drags, keep vertical ones for nested scrolling
                if (abs(event.x - startX) > abs(event.y - startY)) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                // Positive dy means the finger moved up; for example, lastY 300 and y 280 give dy
                // 20.
                dy = lastY - y
                // The parent gets first pick. If it consumes 15 of 20 and shifts the view by -15,
                // dy becomes 5 and lastY becomes 295 (y plus 15).
                if (childHelper.dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1]
                    lastY = y - scrollOffset[1]
                    event.offsetLocation(
                        0f,
                        -scrollOffset[1].toFloat()
                    )
                    nestedOffsetY += scrollOffset[1]
                }
                result = super.onTouchEvent(event)

                // Offers the remaining dy to the parent as unconsumed distance. Any further shift
                // of the view is folded into lastY, the event and nestedOffsetY.
                if (childHelper.dispatchNestedScroll(0, scrollOffset[1], 0, dy, scrollOffset)) {
                    lastY -= scrollOffset[1]
                    event.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
            }
            // At the end of the gesture, interception is given back to the parent, and the nested
            // scroll stops after the WebView has handled the event.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                result = super.onTouchEvent(event)
                childHelper.stopNestedScroll(0)
            }
        }

        vtev.recycle()

        return result
    }
}
