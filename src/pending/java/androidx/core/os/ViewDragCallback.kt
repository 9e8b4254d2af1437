/*
 * Abstract callbacks for dragging child views: subclasses must decide which child to capture,
 * clamp its horizontal and vertical position, and react to drag state, position changes and
 * release. Drag ranges default to 0, and the edge and capture hooks do nothing unless overridden.
 */
package androidx.core.os

import android.view.View

abstract class ViewDragCallback {
    public abstract fun clampViewPositionHorizontal(child: View, left: Int): Int

    public abstract fun clampViewPositionVertical(child: View, top: Int): Int

    public abstract fun onViewDragStateChanged(state: Int)

    public abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)

    public abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    public abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

    public open fun getViewHorizontalDragRange(child: View): Int {
        return 0
    }

    public open fun getViewVerticalDragRange(): Int {
        return 0
    }

    public open fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
    }

    public open fun onEdgeTouched() {
    }

    public open fun onViewCaptured(capturedChild: View, activePointerId: Int) {
    }
}
