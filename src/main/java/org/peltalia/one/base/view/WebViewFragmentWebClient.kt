/*
 * Handles the fragment's web page. After each page finishes, it adds padding for the player. Each
 * URL load is wrapped in an ACTION_VIEW intent, which goes first to the app's own deeplink
 * navigation and otherwise to an external activity. This handling happens only when the host is
 * HomeActivity; otherwise, or when the nav controller lookup fails, the WebView loads the URL
 * itself.
 */
package org.peltalia.one.base.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigation.findNavController
import org.peltalia.R
import org.peltalia.gdpr.OTWebViewClient
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.util.applyPlayerPadding
import org.peltalia.util.handleInternalDeeplink

private const val TAG = "WebViewClient"

/**
 * The client of WebViewFragment's page: player padding and internal deeplink handling.
 */
class WebViewFragmentWebClient(val fragment: Fragment) : OTWebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        view.applyPlayerPadding()
    }

    /**
     * Returning true stops the WebView from loading the URL itself. This happens whenever the host
     * is a HomeActivity, even when no external activity can open the link.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Log.d(TAG, "shouldOverrideUrl: ${request.url}")
        val intent = Intent().apply {
            this.data = request.url
            this.action = Intent.ACTION_VIEW
        }
        // Links are handled internally only when hosted in HomeActivity with a nav controller
        try {
            val activity = fragment.requireContext() as? HomeActivity
            if (activity != null) {
                val navController = findNavController(activity, R.id.nav_host_fragment_activity_main)
                // Loads without a user gesture, such as redirects, pop the current destination
                // inclusively, so the new screen replaces the page instead of stacking on top of
                // it; tapped links keep the back stack.
                val navOptions = if (!request.hasGesture() && navController.currentDestination != null) {
                    NavOptions.Builder()
                        .setPopUpTo(navController.currentDestination!!.id, true)
                        .build()
                } else {
                    null
                }
                // A link the app's navigation does not take opens outside the app.
                if (!fragment.requireContext().handleInternalDeeplink(intent, navOptions)) {
                    try {
                        fragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e(TAG, "No activity found to open ${request.url}", e)
                    }
                }
                return true
            }
        } catch (e: IllegalArgumentException) {
            // findNavController throws IllegalArgumentException when the activity has no nav
            // controller at that id; after logging, the method returns false and the WebView loads
            // the link.
            Log.e(TAG, "Nav controller not found in activity, not processing ${request.url}", e)
            AppGraphInstance.appGraph.crashReporter.logException(e)
            AppGraphInstance.appGraph.crashReporter.log("Nav controller not found in activity, not processing link ${request.url} exception $e")
        }
        return false
    }
}
