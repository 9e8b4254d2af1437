/*
 * Sets up a shared WebView screen. The framework's onCreateView calls the subclass's two-argument
 * version for the layout, finds the container, and builds a nesting WebView with JavaScript and
 * DOM storage enabled. It then adds the WebView, lets the subclass lay it out and supply its
 * client, and finally attaches the full-screen chrome client. getWebUrl reads the contentLink
 * argument and resolves it through the app graph's HTTP client; a missing argument becomes empty
 * before resolving.
 */
package org.peltalia.one.base.view

import android.annotation.SuppressLint
import android.content.MutableContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import org.peltalia.R
import org.peltalia.one.di.appGraph
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.modules.ui.FullScreenContentChromeClient

/**
 * A screen around one WebView: the subclass gives the layout (with a `webViewContainer`), the
 * WebView's layout params and its client; the page is the `contentLink` argument, resolved
 * against the content server. A page's video plays full screen over the activity.
 */
abstract class BaseWebViewFragment : Fragment() {
    lateinit var webView: WebView
    lateinit var webViewContainer: NestedScrollView

    /** The label of the destination showing this screen, for the screens with a toolbar. */
    val toolbarTitle: String
        get() = (activity as? HomeActivity)?.navController?.currentDestination?.label?.toString().orEmpty()

    fun getWebUrl(): String = appGraph().httpClient.resolve(requireArguments().getString("contentLink").orEmpty())

    abstract fun layoutWebView()

    abstract fun setupWebClient(): WebViewClient

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = onCreateView(inflater, container)
        // The !! makes a layout without webViewContainer fail here with an exception.
        webViewContainer = view.findViewById(R.id.webViewContainer)!!
        // The WebView is built on a MutableContextWrapper around the activity, whose base context
        // can be replaced later without recreating the view.
        webView = NestedVerticalWebView(MutableContextWrapper(requireActivity()))
        webView.id = R.id.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webViewContainer.addView(webView)
        // layoutWebView runs after the view is in the container, so the subclass can set layout
        // params suited to that parent.
        layoutWebView()
        webView.webViewClient = setupWebClient()
        webView.webChromeClient = FullScreenContentChromeClient()
        return view
    }
}
