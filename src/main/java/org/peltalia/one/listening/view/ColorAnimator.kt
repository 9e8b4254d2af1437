/*
 * Helpers for colour transitions: colorAnimator interpolates packed ARGB values channel by
 * channel, and getBackgroundColor reads a view's start colour for one.
 */
package org.peltalia.one.listening.view

import android.animation.ArgbEvaluator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

/** Animates a packed ARGB colour from one value to another over duration ms. */
fun colorAnimator(from: Int, to: Int, duration: Long, interpolator: TimeInterpolator? = null): ValueAnimator =
    ValueAnimator.ofObject(ArgbEvaluator(), from, to).apply {
        this.duration = duration
        // A null interpolator keeps the animator's default.
        interpolator?.let { this.interpolator = it }
    }

/** The colour of a view's plain colour background; transparent for any other background. */
fun getBackgroundColor(view: View): Int = (view.background as? ColorDrawable)?.color ?: Color.TRANSPARENT
