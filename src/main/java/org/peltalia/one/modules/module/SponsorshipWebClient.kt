/*
 * A WebViewClient for sponsorship pages that reports load failures through a Boolean StateFlow and
 * decides where tapped links go. A URL containing the sponsorship no-content path is treated like
 * an error. A link to the API host or any of its subdomains is handed to PlayerService as a
 * recommendation URL. Any other link that forwardToBrowser returns an intent for is started as an
 * activity, and everything else gets the default WebView handling.
 */
package org.peltalia.one.modules.module

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.peltalia.one.player.PlayerService
import org.peltalia.one.player.PlayerService.Companion.ACTIVATE_REC_URL
import org.peltalia.one.player.PlayerService.Companion.KEY_RECS_URL

class SponsorshipWebClient(val ctx: Context) : WebViewClient() {

    /**
     * Becomes true on any load error or on the no-content URL. Nothing in this class sets it back
     * to false, so the owner must reset it before each new load.
     */
    val _webViewErrorFlow = MutableStateFlow(false)
    val webViewErrorFlow = _webViewErrorFlow as StateFlow<Boolean>

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        e: WebResourceError?
    ) {
        super.onReceivedError(view, request, e)
        _webViewErrorFlow.value = true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.wtf("SPONSORSHIP", "shouldOverrideUrlLoading: $request")
        // This check must come before the API host test. sponsorship.<api host> also ends with
        // ".<api host>" and would otherwise be sent to the player service.
        if (request?.url?.toString()?.contains("sponsorship.${ctx.apiHost()}/v2/no-content") == true) {
            _webViewErrorFlow.value = true
            return true
        }
        if (request?.url?.host?.let { isApiHost(it) } == true) {
            val intent = Intent(ctx, PlayerService::class.java).setAction(ACTIVATE_REC_URL)
            intent.putExtra(KEY_RECS_URL, request!!.url.toString())
            ctx.startService(intent)
            return true
        }
        // The browser intent is started only when forwardToBrowser returns one. A null result
        // skips startActivity, so the comparison is false and the link falls through to the
        // default handling.
        if (request?.url?.let { requestUrl ->
                forwardToBrowser(requestUrl, ctx)
            }?.also {
                ctx.startActivity(it)
            } != null) return true
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * The leading dot means "x" + API host does not match, while "v1." + API host does.
     */
    private fun isApiHost(host: String): Boolean =
        host.equals(ctx.apiHost(), ignoreCase = true) ||
            host.endsWith(".${ctx.apiHost()}", ignoreCase = true)
}
