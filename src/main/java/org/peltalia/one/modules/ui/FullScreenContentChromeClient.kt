/*
 * Shows web page content in full screen by adding the view that WebChromeClient provides to the
 * activity's root content container and hiding the system bars. Closing it reverses these steps.
 * Show and hide share the activity, container, view and callback stored here, so hide only undoes
 * what the last show set up.
 */
package org.peltalia.one.modules.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebChromeClient
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import org.peltalia.one.base.view.getActivity

open class FullScreenContentChromeClient : WebChromeClient() {

    private var activity: Activity? = null
    private var contentView: ViewGroup? = null // activity's root content container
    private var fullScreenView: View? = null  // full screen content
    private var mCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        val context = view.context
        // If the view's context does not resolve to an activity, the container is null, so the
        // view is not added and the bars stay visible.
        activity = context.getActivity()
        contentView = activity?.findViewById(android.R.id.content)

        fullScreenView = view
        mCallback = callback

        contentView?.addView(view)

        if (activity != null && fullScreenView != null) {
            activity!!.window.hideSystemUi(fullScreenView!!)
        }
    }

    override fun onHideCustomView() {
        // Tells WebView the custom view is gone before it is removed from the layout.
        mCallback?.onCustomViewHidden()

        contentView?.let { parent ->
            fullScreenView?.let {
                parent.removeView(it)
            }
        }

        if (activity != null && fullScreenView != null) {
            activity!!.window.showSystemUi(fullScreenView!!)
        }

        // Cleared only after showSystemUi, which still needs the view for its insets controller.
        fullScreenView = null
    }
}

/**
 * Lets content draw behind the system bars and hides them. A swipe brings them back only briefly.
 */
private fun Window.hideSystemUi(fullScreenView: View) {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    val windowInsetsController = WindowCompat.getInsetsController(this, fullScreenView)
    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    windowInsetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * Restores decor fitting and the system bars, reversing hideSystemUi.
 */
private fun Window.showSystemUi(fullScreenView: View) {
    WindowCompat.setDecorFitsSystemWindows(this, true)
    val windowInsetsController = WindowCompat.getInsetsController(this, fullScreenView)
    windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
}
