/*
 * Routes link taps inside a module WebView and reports load errors. shouldOverrideUrlLoading
 * checks each URL in order. Hosts containing the API host are sent to PlayerService as a
 * recommendations URL. Site-domain links open the story screen. Any other link goes to a browser
 * intent when forwardToBrowser returns one, and otherwise to the superclass. Any received error
 * sets webViewErrorFlow to true, and nothing in this class sets it back.
 */
package org.peltalia.one.modules.module

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.peltalia.R
import org.peltalia.gdpr.OTWebViewClient
import org.peltalia.one.player.PlayerService
import org.peltalia.one.player.PlayerService.Companion.ACTIVATE_REC_URL
import org.peltalia.one.player.PlayerService.Companion.KEY_RECS_URL
import org.peltalia.util.navigate

class ModuleWebViewClient(private val ctx: Context): OTWebViewClient() {

  /**
   * The private mutable flow backs a read-only public view, so only this client can change the
   * value.
   */
  private val _webViewErrorFlow = MutableStateFlow(false)
  val webViewErrorFlow: StateFlow<Boolean> = _webViewErrorFlow

  override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
    super.onReceivedError(view, request, error)
    _webViewErrorFlow.value = true
  }

  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    Log.wtf("MODULEWEBVIEW", "shouldOverrideUrlLoading: $request")
    when {
      // The check uses contains, so subdomains match as well. It runs before the domain check, so
      // API URLs never open the story screen.
      request.url.host?.contains(ctx.apiHost()) == true -> {
        Log.d("WebViewDebug", "isNprApi() is true ${request.url}")
        ctx.startService(Intent(ctx, PlayerService::class.java).setAction(ACTIVATE_REC_URL).apply {
          putExtra(KEY_RECS_URL, request.url.toString())
        })
        // Returning true stops the WebView from loading the URL itself.
        return true
      }
      request.url.isNprDomain(ctx) -> {
        Log.d("WebViewDebug", "isNprDomain() is true ${request.url}")
        ctx.navigate(R.id.dest_readStory, bundleOf(
          "contentLink" to "${request.url}",
        ))
        return true
      }
      else -> {
        // When no browser intent is built, the superclass decides how the load goes.
        forwardToBrowser(request.url, ctx)?.let {
          ctx.startActivity(it)
          return true
        } ?: return super.shouldOverrideUrlLoading(view, request)
      }
    }
  }
}
