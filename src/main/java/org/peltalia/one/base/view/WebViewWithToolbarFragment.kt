/*
 * Puts a toolbar above WebViewFragment's page, titled with toolbarTitle, whose back icon navigates
 * up. For the topics index page only, it starts page tracking through welredorRepo and sends the
 * tracker the share of the page scrolled so far, as a fraction capped at 1.
 */
package org.peltalia.one.base.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import org.peltalia.R
import org.peltalia.one.di.AppGraphInstance

open class WebViewWithToolbarFragment : WebViewFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View = inflater.inflate(R.layout.fragment_npr_webview_with_toolbar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar)!!.apply {
            title = toolbarTitle
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { findNavController().navigateUp() }
            setTitleTextAppearance(context, R.style.Module_Headline3)
        }

        // Every other URL gets only the toolbar, with no tracking and no scroll listener.
        if (!getWebUrl().contains("/documents/nprone/topics/index.html")) return

        val nprRepo = AppGraphInstance.appGraph.welredorRepo
        val welredorWebpageTracker = nprRepo.trackPage(
            lifecycle,
            "topheadlines",
            toolbarTitle,
            null,
            null,
            Uri.parse(getWebUrl())
        )

        webViewContainer.setOnScrollChangeListener { v, _, scrollY, _, _ ->
            context?.let { ctx ->
                val contentHeight = webView.contentHeight.toFloat()
                // contentHeight is in CSS pixels, so it is scaled by density to screen pixels, and
                // the visible height is subtracted to get the largest scroll offset; for example,
                // contentHeight 1000, density 2, scaleY 1 and view height 800 give 1200, and
                // scrollY 600 then gives 0.5.
                val webViewHeight = webView.scaleY * contentHeight * ctx.resources.displayMetrics.density - v.height
                val percentageViewed = (scrollY / (webViewHeight)).coerceAtMost(1f)

                welredorWebpageTracker?.updatePercentageViewed(percentageViewed)
                Log.d(TAG, "$percentageViewed")
            }
        }
    }
}

private const val TAG = "WebViewFragment"
