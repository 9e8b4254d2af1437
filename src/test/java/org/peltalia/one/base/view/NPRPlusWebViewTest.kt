/*
 * Tests the refresh link of the in-app subscription page: a hand-built WebResourceRequest is given
 * to the page's WebViewClient as if the page had navigated to the link. For a signed-in user the
 * link is expected to set the entitlement preference, reload the navigation config and pop back to
 * where the promo opened; for an anonymous user it shows the sign-in sheet. The server and
 * preferences are fields, so each test has its own server, and host() finds the fragment of the
 * current destination.
 */
package org.peltalia.one.base.view

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.identity.data.model.UserData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.one.base.bottomsheetprompts.view.PromptBottomSheet
import org.peltalia.one.di.appGraph
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NPRPlusWebViewTest {
    /**
     * A server starts with every test instance; only the first test points content_server at it.
     */
    private val server = ContentServer(ContentServer.defaultData(), 0)
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE)

    @After
    fun stop() = server.close()

    /**
     * A main-frame GET with no gesture, redirect or headers, so the client sees a plain top-level
     * navigation.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Returns what shouldOverrideUrlLoading returns; true means the client handled the link
     * instead of letting the WebView load it.
     */
    private fun refreshLink(fragment: WebViewFragment) =
        fragment.webView.webViewClient.shouldOverrideUrlLoading(fragment.webView, request("npr://refresh/navConfig"))

    @Test
    fun knownUsersPromoOpensTheSubscriptionPageWhoseRefreshLinkRecordsRefreshesAndPopsBack() {
        prefs.edit().putString("content_server", server.baseUrl()).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavBar)!!
        assertTrue(Screen.waitFor { bar.menu.size() == 4 })
        // Fetches the remote config and waits until it has a non-empty nprplus_page_url.
        appGraph().rc.fetch({}, null)
        assertTrue(Screen.waitFor { appGraph().rc.stringValue("nprplus_page_url").isNotEmpty() })
        // A saved user makes this the known-user case; the second test saves none.
        appGraph().identityAuthGraph.userRepo.save(JsonConfig.unstrict.decodeFromString(UserData.serializer(),
            """{"id":"u1","email":"u1@example.org","cohort":{},"organizations":[],"affiliations":[],"algolia":{},"gdpr":{}}"""))
        home.navController.navigate(R.id.dest_agg_detail, bundleOf("KeyUrl" to "aggregation/morning-show"))
        // A lambda, so every call reads the current destination's fragment anew after navigation.
        val detail = { host(home) }
        assertTrue(Screen.waitFor { detail().childFragmentManager.fragments.any { it is PromptBottomSheet<*> } })
        // single() requires the sheet to be the detail fragment's only child fragment.
        val sheet = detail().childFragmentManager.fragments.single() as PromptBottomSheet<*>
        // The 300 ms wait lets the dialog lay out before its button is tapped.
        Screen.waitFor(300)
        assertTrue(Screen.tap(sheet.requireDialog().window!!.decorView, home.getString(R.string.join_npr_plus_now)))
        assertTrue(Screen.waitFor { home.navController.currentDestination?.id == R.id.dest_nprplus })
        val page = host(home) as NPRPlusWebviewWithToolbarFragment
        // The expected URL is baseUrl() followed directly by pages/subscribe, so this only matches
        // when baseUrl() ends with a slash.
        assertEquals(server.baseUrl() + "pages/subscribe", shadowOf(page.webView).lastLoadedUrl)
        assertFalse(prefs.getBoolean("nprplus_entitlement", false))
        // Counts the /navconfig requests so far, so the check after the link needs a new one, not
        // just any.
        val configLoads = server.requests.count { it == "/navconfig" }

        assertTrue(refreshLink(page))
        assertTrue(Screen.waitFor { server.requests.count { it == "/navconfig" } > configLoads })
        assertTrue(prefs.getBoolean("nprplus_entitlement", false))
        // After the refresh, the back stack is back at the detail destination the promo was opened
        // from.
        assertEquals(R.id.dest_agg_detail, home.navController.currentDestination!!.id)
    }

    /**
     * The nav host's primaryNavigationFragment is the fragment of the current destination.
     */
    private fun host(home: HomeActivity) = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        .childFragmentManager.primaryNavigationFragment!!

    @Test
    fun refreshLinkShowsTheSignInPromptForAnAnonymousUser() {
        // No nav host here: the page is added to a bare FragmentActivity without a container, and
        // commitNow() attaches it at once.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = NPRPlusWebViewFragment().apply { arguments = bundleOf("contentLink" to "pages/topics") }
        host.supportFragmentManager.beginTransaction().add(page, null).commitNow()
        assertFalse(page.childFragmentManager.fragments.any { it is PromptBottomSheet<*> })

        // With no saved user the link takes the anonymous path, and the entitlement flag is still
        // expected to be set.
        assertTrue(refreshLink(page))
        Screen.waitFor(300)
        val sheet = page.childFragmentManager.fragments.single() as PromptBottomSheet<*>
        assertTrue(prefs.getBoolean("nprplus_entitlement", false))
        val title = host.getString(R.string.nprplus_sign_in_title)
        assertTrue(Screen.texts(sheet.requireDialog().window!!.decorView).containsAll(listOf(title, host.getString(R.string.sign_in))))
    }
}
