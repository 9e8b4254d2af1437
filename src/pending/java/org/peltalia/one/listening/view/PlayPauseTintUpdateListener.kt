/*
 * On each animation frame, copies the drawable's mTransformColor into its fIconPaint color so the
 * icon follows the animated tint.
 */
package org.peltalia.one.listening.view

import android.animation.ValueAnimator

import org.peltalia.one.listening.view.widgets.PlayPauseDrawable

class PlayPauseTintUpdateListener(private val drawable: PlayPauseDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        drawable.fIconPaint.color = drawable.mTransformColor
    }
}
