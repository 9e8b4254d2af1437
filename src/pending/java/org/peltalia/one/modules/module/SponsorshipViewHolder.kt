/*
 * Shows a sponsorship page in a WebView under a header text. The WebView is configured and
 * registered once, and a page loads only when the bound URL changes. The error flag is shared with
 * SponsorshipWebClient: bind clears it, and the client raises it. A collector on the main
 * dispatcher then hides or shows both views to match the flag.
 */
package org.peltalia.one.modules.module

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.google.firebase.iid.AppGraphProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.peltalia.R
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.base.view.NPRViewHolder

class SponsorshipViewHolder(view: View) : NPRViewHolder(view), CoroutineScope {
    val adWebView: WebView
    val adHeader: TextView
    val sponsorshipWebClient: SponsorshipWebClient
    var isLoaded = false
    var lastUrl: String? = null
    val job: CompletableJob = SupervisorJob()
    private var errorJob: Job? = null
    /**
     * The main dispatcher lets the error collector change view visibility directly.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    init {
        sponsorshipWebClient = SponsorshipWebClient(view.context)
        adWebView = view.findViewById(R.id.adWebView)
        adHeader = view.findViewById(R.id.adHeader)
        adWebView.apply {
            settings.setJavaScriptEnabled(true)
            settings.setDomStorageEnabled(true)
            settings.setAppCacheEnabled(true)
            settings.setAppCachePath(context.cacheDir.path)
            settings.setCacheMode(WebSettings.LOAD_DEFAULT)
            webViewClient = sponsorshipWebClient
        }

        // Registration happens once per holder, after the client is attached, and is not repeated
        // on each bind.
        AppGraphProvider.nprOneAppGraph().webViewAdsConnector.registerWebView(adWebView)
    }

    override fun bind(nprItemVM: NPRItemVM) {
        val vm = nprItemVM as SponsorshipVM
        // The page reloads only on the first bind or when the URL changes. For example, rebinding
        // the same item keeps the loaded page and its current visibility.
        if (!isLoaded || lastUrl != vm.url) {
            // Clear the flag before starting the new collector, because StateFlow hands a
            // collector its current value. A leftover true from the previous page would otherwise
            // hide the new one immediately.
            sponsorshipWebClient._webViewErrorFlow.value = false
            // Cancel the earlier collector so that only one coroutine sets the visibility.
            errorJob?.cancel()
            errorJob = launch {
                collectWebViewError()
            }
            adHeader.text = vm.title
            adWebView.loadUrl(vm.url)
            lastUrl = vm.url
            isLoaded = true
        }
    }

    // Hides the ad while the web client reports a load error
    private suspend fun collectWebViewError() {
        // Collecting a StateFlow never completes on its own, so this runs until errorJob is
        // cancelled.
        sponsorshipWebClient.webViewErrorFlow.collect { hasError ->
            val visibility = if (hasError) View.GONE else View.VISIBLE
            adHeader.visibility = visibility
            adWebView.visibility = visibility
        }
    }
}
