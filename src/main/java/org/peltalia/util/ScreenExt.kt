package org.peltalia.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import com.google.android.material.snackbar.Snackbar

fun Snackbar.applySnackbarWindowInsetPadding(context: Context?) {
    var systemWindowInsets = Rect()
    if (context is Activity) {
        val window = context.window
        window.decorView.getWindowVisibleDisplayFrame(systemWindowInsets)
        val screenHeight = window.decorView.height
        val screenWidth = window.decorView.width
        // The top padding is forced to 0, and right and bottom become the gaps between the visible
        // frame and the decor edges. For example, a decor height of 2000 with a visible bottom of
        // 1880 gives 120 bottom padding. A non-Activity context leaves the padding unchanged.
        systemWindowInsets = Rect(systemWindowInsets.left, 0, screenWidth - systemWindowInsets.right, screenHeight - systemWindowInsets.bottom)
        view.setPadding(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom)
    }
}

/**
 * True when the screen is at least as wide as it is tall, or its smallest width is at least 720dp.
 */
fun isWide(context: Context?): Boolean? {
    // A null context yields false, never null. Square or landscape screens count as wide.
    return context != null && (context.resources.configuration.screenHeightDp <= context.resources.configuration.screenWidthDp
            || context.resources.configuration.smallestScreenWidthDp >= 720)
}
