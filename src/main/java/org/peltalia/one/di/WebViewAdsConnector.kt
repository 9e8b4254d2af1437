/*
 * Declares one method that accepts a WebView for registration.
 */
package org.peltalia.one.di

import android.webkit.WebView

interface WebViewAdsConnector {
    fun registerWebView(webView: WebView)
}
