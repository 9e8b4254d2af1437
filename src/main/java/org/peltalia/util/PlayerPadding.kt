package org.peltalia.util

import android.view.View
import org.peltalia.R

/**
 * Leaves room at the bottom of this view for the mini player, when the screen shows one.
 */
fun View.applyPlayerPadding() {
    val player = rootView.findViewById<View>(R.id.miniPlayerRoot)
    val bottom = if (player != null && player.visibility == View.VISIBLE) player.height else 0
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}
