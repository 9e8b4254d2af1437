/*
 * Toolbar variant whose client uses classId 1, so the refresh URL navigates up.
 */
package org.peltalia.one.base.view

import android.webkit.WebViewClient

class NPRPlusWebviewWithToolbarFragment : WebViewWithToolbarFragment() {
    override fun setupWebClient() : WebViewClient {
        return NPRPlusWebViewClient(this, classId = 1)
    }
}
