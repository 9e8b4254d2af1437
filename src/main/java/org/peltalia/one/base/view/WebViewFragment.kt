/*
 * Shows a full-size web page that uses WebViewFragmentWebClient as its client. The page loads the
 * URL from getWebUrl once, when the fragment is first created, and binds and tracks the IAM key
 * argument when one is given. The activity-level isWebViewInSubNavVisible flag in the shared
 * player view model follows whether this page is resumed.
 */
package org.peltalia.one.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebViewClient
import android.widget.FrameLayout
import org.peltalia.R
import org.peltalia.one.di.viewmodel.activityViewModelBuilder
import org.peltalia.one.player.viewmodel.SharedPlayerFlowsViewModel
import org.peltalia.util.ScreenUtils
import org.peltalia.util.trackViewNav

/**
 * Argument key read in onViewCreated; when it is absent, no IAM binding or view tracking happens.
 */
const val FRAGMENT_ARG_IAM_NAME = "iamKey"

open class WebViewFragment : BaseWebViewFragment() {

    val sharedPlayersFlowVM: SharedPlayerFlowsViewModel by activityViewModelBuilder { SharedPlayerFlowsViewModel() }

    final override fun layoutWebView() {
        webView.layoutParams = FrameLayout.LayoutParams(
            MATCH_PARENT, MATCH_PARENT
        )
    }

    override fun setupWebClient(): WebViewClient {
        return WebViewFragmentWebClient(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View = inflater.inflate(R.layout.fragment_base_webview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When state is restored, the reload, IAM binding and tracking are skipped, so they run
        // only on a fresh creation and not on each recreation.
        if (savedInstanceState != null) return

        webView.loadUrl(getWebUrl())

        arguments?.getString(FRAGMENT_ARG_IAM_NAME)?.let { iamKey ->
            ScreenUtils.bindIAM(this, iamKey)
            trackViewNav(iamKey)
        }
    }

    /**
     * The visibility flag is true only between onResume and onPause.
     */
    override fun onResume() {
        super.onResume()
        sharedPlayersFlowVM.isWebViewInSubNavVisible.value = true
    }

    /**
     * Final, so subclasses cannot skip clearing the flag that onResume sets.
     */
    final override fun onPause() {
        super.onPause()
        sharedPlayersFlowVM.isWebViewInSubNavVisible.value = false
    }
}
