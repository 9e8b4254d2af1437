/*
 * Routes link loads inside a WebView. A tapped link to another host goes to whatever activity
 * handles ACTION_VIEW. A tapped link on the site's own domain is first offered to the app's
 * internal deep-link handler. Every other load falls through to the superclass. After each page
 * finishes loading, the view gets the player padding.
 */
package org.peltalia.one.base.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.MutableContextWrapper
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.widget.NestedScrollView
import org.peltalia.gdpr.OTWebViewClient
import org.peltalia.util.applyPlayerPadding
import org.peltalia.util.handleInternalDeeplink

open class BaseWebviewClient : OTWebViewClient() {
    /**
     * Final, so every subclass keeps this step: the superclass finishes its own handling first,
     * then the player padding is applied to the view.
     */
    final override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        view.applyPlayerPadding()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Log.d("WebViewClient", "shouldOverrideUrl: ${request.url}")
        // Links the user taps that leave npr.org open outside the app
        if (request.hasGesture() && !isSiteHost(request)) {
            val intent1 = Intent()
            intent1.data = request.url
            intent1.action = Intent.ACTION_VIEW
            try {
                view.context.startActivity(intent1)
            } catch (e: ActivityNotFoundException) {
                Log.e("WebViewClient", "No activity found to open ${request.url}", e)
            }
            // Returning true stops the WebView from loading the URL, even when no activity was
            // found to open it.
            return true
        }
        if (request.hasGesture() && isSiteHost(request)) {
            val intent2 = Intent()
            intent2.data = request.url
            intent2.action = Intent.ACTION_VIEW
            // The WebView may be created with a MutableContextWrapper; use the wrapped context when present
            val baseContext = (view.context as? MutableContextWrapper)?.baseContext ?: view.context
            if (baseContext.handleInternalDeeplink(intent2)) {
                return true
            }
            // The deep link was not handled, so the superclass decides how the WebView loads it.
            return super.shouldOverrideUrlLoading(view, request)
        }
        (view.parent as? NestedScrollView)?.scrollTo(0, 0)
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Matches the bare domain or any subdomain, ignoring case. A host that merely ends in the same
     * letters without the leading dot does not match. A URL with no host counts as external.
     */
    private fun isSiteHost(request: WebResourceRequest): Boolean {
        val host = request.url.host ?: return false
        return host.equals("peltalia.org", ignoreCase = true) ||
            host.endsWith(".peltalia.org", ignoreCase = true)
    }
}
