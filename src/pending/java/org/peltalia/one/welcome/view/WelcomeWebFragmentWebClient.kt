/*
 * Drives the welcome web page's progress bar and error screen. A finished load hides the progress
 * bar. A network or HTTP error on the main frame replaces the page with a blank one and shows the
 * fragment's network error, while errors from subresources are ignored.
 */
package org.peltalia.one.welcome.view

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import org.peltalia.gdpr.OTWebViewClient

/**
 * The welcome screen's page client (split out of WebViewFragmentWebClient, where it was merged as
 * classId 1); waits here for WelcomeWebFragment.
 */
class WelcomeWebFragmentWebClient(val fragment: WelcomeWebFragment) : OTWebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        // The base client's handling runs before the progress bar is hidden.
        super.onPageFinished(view, url)
        // Also runs when the blank page loaded after an error finishes.
        fragment.progressBar.visibility = View.GONE
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // Failed subresources such as images leave the page in place; only a failed main document
        // triggers the error screen.
        if (!request.isForMainFrame) return
        val welcomeFragment = fragment
        // The failed page is replaced with a blank one before the network error is shown.
        welcomeFragment.webView.loadUrl("about:blank")
        welcomeFragment.showNetworkError()
    }

    /**
     * HTTP error statuses on the main frame are treated like network failures.
     */
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        if (!request.isForMainFrame) return
        val welcomeFragment = fragment
        welcomeFragment.webView.loadUrl("about:blank")
        welcomeFragment.showNetworkError()
    }
}
