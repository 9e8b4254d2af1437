/*
 * Calls shouldOverrideUrlLoading on the two web clients of web module rows, using a hand-built
 * request in which only the URL varies. It then checks what each client does instead of loading
 * the link. The module client starts the player service with the URL. The sponsorship client
 * raises its error flow.
 */
package org.peltalia.one.modules

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.one.modules.module.ModuleWebViewClient
import org.peltalia.one.modules.module.SponsorshipWebClient
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Links tapped inside web module rows. */
@RunWith(RobolectricTestRunner::class)
class ModuleWebViewClientTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * A main-frame GET with a gesture and no headers, so only the URL decides the client's choice.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun apiHostLinkAsksThePlayerToPlayIt() {
        val client = ModuleWebViewClient(context)
        // True means the client handled the link itself and the web view does not load it.
        assertTrue(client.shouldOverrideUrlLoading(WebView(context), request("https://api.news.example/listen/recs?x=1")))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals("org.peltalia.one.player.ACTIVATE_REC_URL", intent.action)
        assertEquals("https://api.news.example/listen/recs?x=1", intent.getStringExtra("org.peltalia.one.player.KEY_RECS_URL"))
    }

    @Test
    fun noContentUrlFlagsTheSponsorshipRowToHide() {
        val client = SponsorshipWebClient(context)
        assertTrue(client.shouldOverrideUrlLoading(WebView(context), request("https://sponsorship.api.news.example/v2/no-content")))
        // The flow turns true on that URL; the test treats this as the signal for the sponsorship
        // row to hide.
        assertTrue(client.webViewErrorFlow.value)
    }
}
