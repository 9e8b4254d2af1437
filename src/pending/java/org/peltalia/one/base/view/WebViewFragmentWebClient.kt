package org.peltalia.one.base.view

import android.content.Intent
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigation.findNavController
import org.peltalia.R
import org.peltalia.gdpr.OTWebViewClient
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.welcome.view.WelcomeWebFragment
import org.peltalia.util.applyPlayerPadding

private const val TAG = "WebViewClient"

/**
 * classId 1 is for WelcomeWebFragment, and any other nonzero value must be too. onPageFinished
 * casts the fragment for every classId except 0, so a mismatch throws ClassCastException.
 */
class WebViewFragmentWebClient(val classId: Int, val fragment: Fragment) : OTWebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        when (classId) {
            0 -> {
                super.onPageFinished(view, url)
                view.applyPlayerPadding()
            }
            else -> {
                super.onPageFinished(view, url)
                (fragment as WelcomeWebFragment).progressBar.visibility = View.GONE
            }
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        when (classId) {
            1 -> {
                val welcomeFragment = fragment as WelcomeWebFragment
                // The failed page is replaced with a blank one before the network error is shown.
                welcomeFragment.webView.loadUrl("about:blank")
                welcomeFragment.showNetworkError()
            }
            else -> {
                super.onReceivedError(view, request, error)
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        when (classId) {
            1 -> {
                val welcomeFragment = fragment as WelcomeWebFragment
                welcomeFragment.webView.loadUrl("about:blank")
                welcomeFragment.showNetworkError()
            }
            else -> {
                super.onReceivedHttpError(view, request, errorResponse)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        when (classId) {
            0 -> {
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
                        // A navigation without a user gesture, such as a redirect, pops the
                        // current destination inclusively. Back then skips the page that
                        // redirected.
                        val navOptions = if (!request.hasGesture() && navController.currentDestination != null) {
                            NavOptions.Builder()
                                .setPopUpTo(navController.currentDestination!!.id, true)
                                .build()
                        } else {
                            null
                        }
                        fragment.requireContext().handleInternalDeeplink(intent, navOptions)
                        // Returning true stops the WebView from loading the URL itself.
                        return true
                    }
                } catch (e: IllegalArgumentException) {
                    Log.e(TAG, "Nav controller not found in activity, not processing ${request.url}", e)
                    AppGraphInstance.appGraph.crashReporter.logException(e)
                    AppGraphInstance.appGraph.crashReporter.log("Nav controller not found in activity, not processing link ${request.url} exception $e")
                }
                // Also reached when the context is not HomeActivity, so the WebView loads the link
                // normally.
                return false
            }
            else -> {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }
}
