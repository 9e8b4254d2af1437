/*
 * Small view extensions that show or hide optional text and animate a button's layout changes.
 */
package org.peltalia.util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton

fun TextView.optionalText(text: String?) {
    // A null text hides the view with GONE, so it takes no layout space; any non-null string, even
    // an empty one, makes it visible.
    if (text == null) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        setText(text)
    }
}

fun MaterialButton.animateBoundsStateChange(block: () -> Unit) {
    val group = parent as ViewGroup
    val transition: Transition = ChangeBounds()
    transition.setDuration(400L)
    transition.setInterpolator(FastOutSlowInInterpolator())
    // The transition must begin before block runs so that bounds changes made in block are
    // animated over 400 ms; the cast throws unless the parent is a ViewGroup.
    TransitionManager.beginDelayedTransition(group, transition)
    block()
}
