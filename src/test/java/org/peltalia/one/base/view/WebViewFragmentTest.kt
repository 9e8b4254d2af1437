/*
 * Tests the web view fragment and its client against a local content server. Each test opens the
 * home activity's Topics tab and then sends link taps to the client's shouldOverrideUrlLoading.
 * Links on the content server open a web destination of the nav graph. Other web links start an
 * outside activity, nav-graph links open their screen, and a link no app handles changes nothing.
 * A fragment hosted outside the home activity returns false, so the WebView loads the link itself.
 */
package org.peltalia.one.base.view

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    private val server = ContentServer(ContentServer.defaultData(), 0)

    @After
    fun stop() = server.close()

    /**
     * The server address is committed to "content_server" before the activity is built, so the
     * activity reads it during setup. The test waits for the four bottom-bar items to exist before
     * tapping Topics, then waits 300 ms for navigation to settle.
     */
    private fun topics(): HomeActivity {
        RuntimeEnvironment.getApplication().getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavBar)!!
        assertTrue(Screen.waitFor { bar.menu.size() == 4 })
        assertTrue(Screen.tap(home.window.decorView, "Topics"))
        Screen.waitFor(300)
        return home
    }

    private fun webView(home: HomeActivity): WebView = home.findViewById(R.id.webView)!!

    /**
     * Builds a main-frame GET request with a gesture and no headers, the shape a user's tap on a
     * link produces.
     */
    private fun tap(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun webTabLoadsItsPageFromTheServer() {
        val home = topics()
        val url = shadowOf(webView(home)).lastLoadedUrl
        // The tab loads the base URL plus "pages/topics". The test also fetches that URL itself to
        // confirm the server really returns the Topics page.
        assertEquals(server.baseUrl() + "pages/topics", url)
        assertTrue(URL(url).readText().contains("<h1>Topics</h1>"))
    }

    @Test
    fun linkInsideOpensInAWebScreenOfTheNavGraph() {
        val home = topics()
        val web = webView(home)
        val link = server.baseUrl() + "pages/topics/science.html"
        // True means the client took the link over instead of letting the WebView load it.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, tap(link)))
        Screen.waitFor(300)
        assertEquals(R.id.dest_webView, home.navController.currentDestination!!.id)
        assertEquals(link, shadowOf(webView(home)).lastLoadedUrl)
    }

    @Test
    fun linkToAnotherSiteLeavesTheApp() {
        val home = topics()
        val web = webView(home)
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, tap("https://elsewhere.example/page")))
        Screen.waitFor(300)
        assertEquals("https://elsewhere.example/page", shadowOf(home).nextStartedActivity.dataString)
        // The current destination id must still equal the hash code of "topics", which shows that
        // the outside link did not navigate inside the app.
        assertEquals("topics".hashCode(), home.navController.currentDestination!!.id)
        // A link the nav graph names opens its screen.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, tap("nprone://stations/search")))
        Screen.waitFor(300)
        assertEquals(R.id.dest_station_search, home.navController.currentDestination!!.id)
    }

    @Test
    fun linkThatNoAppOpensLeavesThePageAsItIs() {
        val home = topics()
        val web = webView(home)
        // With checkActivities(true), Robolectric refuses to start an activity that nothing
        // resolves. The mailto link therefore has nowhere to go, yet the client still reports the
        // tap as handled and the screen stays on Topics.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, tap("mailto:letters@news.example")))
        assertEquals("topics".hashCode(), home.navController.currentDestination!!.id)
    }

    @Test
    fun linkOutsideTheHomeScreenIsLeftToTheWebView() {
        // The host is a plain FragmentActivity rather than HomeActivity. Even a link on the
        // content server gets false here.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val fragment = WebViewFragment().apply { arguments = bundleOf("contentLink" to "pages/topics") }
        host.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        assertFalse(WebViewFragmentWebClient(fragment).shouldOverrideUrlLoading(WebView(host), tap(server.baseUrl() + "x")))
    }
}
