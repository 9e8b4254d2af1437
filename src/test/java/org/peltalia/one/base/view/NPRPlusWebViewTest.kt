package org.peltalia.one.base.view

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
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

@RunWith(RobolectricTestRunner::class)
class NPRPlusWebViewTest {
    private val server = ContentServer(ContentServer.defaultData(), 0)
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE)

    @After
    fun stop() = server.close()

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    private fun refreshLink(fragment: WebViewFragment) =
        fragment.webView.webViewClient.shouldOverrideUrlLoading(fragment.webView, request("npr://refresh/navConfig"))

    @Test
    fun refreshLinkRecordsTheEntitlementRefreshesAndPopsBackForASignedInUser() {
        prefs.edit().putString("content_server", server.baseUrl()).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavBar)!!
        assertTrue(Screen.waitFor { bar.menu.size() == 4 })
        appGraph().identityAuthGraph.userRepo.save(JsonConfig.unstrict.decodeFromString(UserData.serializer(),
            """{"id":"u1","cohort":{},"organizations":[],"affiliations":[],"algolia":{},"gdpr":{}}"""))
        val navigator = home.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        home.navController.graph.addDestination(navigator.createDestination().apply {
            id = 1
            label = "Subscribe"
            setClassName(NPRPlusWebviewWithToolbarFragment::class.java.name)
        })
        home.navController.navigate(1, bundleOf("contentLink" to "pages/topics"))
        Screen.waitFor(300)
        val page = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as NPRPlusWebviewWithToolbarFragment
        assertEquals("Subscribe", page.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.title)
        val configLoads = server.requests.count { it == "/navconfig" }

        assertTrue(refreshLink(page))
        assertTrue(Screen.waitFor { server.requests.count { it == "/navconfig" } > configLoads })
        assertTrue(prefs.getBoolean("nprplus_entitlement", false))
        assertEquals("home".hashCode(), home.navController.currentDestination!!.id)
    }

    @Test
    fun refreshLinkShowsTheSignInPromptForAnAnonymousUser() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = NPRPlusWebViewFragment().apply { arguments = bundleOf("contentLink" to "pages/topics") }
        host.supportFragmentManager.beginTransaction().add(page, null).commitNow()
        assertFalse(page.childFragmentManager.fragments.any { it is PromptBottomSheet<*> })

        assertTrue(refreshLink(page))
        Screen.waitFor(300)
        val sheet = page.childFragmentManager.fragments.single() as PromptBottomSheet<*>
        assertTrue(prefs.getBoolean("nprplus_entitlement", false))
        val title = host.getString(R.string.nprplus_sign_in_title)
        assertTrue(Screen.texts(sheet.requireDialog().window!!.decorView).containsAll(listOf(title, host.getString(R.string.sign_in))))
    }
}
