/*
 * Opens the home screen against a ContentServer, moves to the Explore destination and checks the
 * sub-nav page built from the served explore config. Each test starts through openExplore. It
 * starts the server, points the app at it through preferences, builds the activity, waits for
 * navigation to be ready and then navigates. One test serves only the top nav config so the
 * sub-nav request fails, then adds the missing files and retries. The other checks the tabs, their
 * pages, a web-page item and the toolbar.
 */
package org.peltalia.one.modules

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config

/** The Explore tab: a sub-nav page with one tab per sub-nav item of its served config. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SecondaryNavigationTest {
    /**
     * Set by openExplore and closed after each test.
     */
    private lateinit var server: ContentServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.close()

    /** The home screen against a content server of this data folder, on the Explore tab. */
    private fun openExplore(data: java.nio.file.Path): HomeActivity {
        server = ContentServer(data, 0)
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits until the controller has a current destination before navigating on it.
        assertTrue(Screen.waitFor { home.navController.currentDestination != null })
        // The Explore destination's id is the hash code of the string "explore", so that number is
        // what gets navigated to.
        home.navController.navigate("explore".hashCode())
        return home
    }

    @Test
    fun subNavDocumentTheServerCantGiveShowsTheErrorAndTryAgainReloads() {
        val data = java.nio.file.Files.createTempDirectory("subnav")
        // Without navconfig/explore.json the sub-nav document cannot be served, and the page shows
        // try again.
        java.nio.file.Files.copy(ContentServer.defaultData().resolve("navconfig.json"), data.resolve("navconfig.json"))
        val home = openExplore(data)
        val root = home.window.decorView
        val tryAgain = context.getString(R.string.try_again)
        assertTrue(Screen.waitFor { Screen.texts(root).contains(tryAgain) })
        java.nio.file.Files.createDirectories(data.resolve("navconfig"))
        // Both the sub-nav document and the module list of its first page are added before
        // retrying.
        java.nio.file.Files.copy(ContentServer.defaultData().resolve("navconfig/explore.json"), data.resolve("navconfig/explore.json"))
        java.nio.file.Files.createDirectories(data.resolve("modules"))
        java.nio.file.Files.copy(ContentServer.defaultData().resolve("modules/news.json"), data.resolve("modules/news.json"))
        assertTrue(Screen.tap(root, tryAgain))
        // Three tabs appear only once the sub-nav document has loaded.
        assertTrue(Screen.waitFor { home.findViewById<TabLayout>(R.id.tabLayout)!!.tabCount == 3 })
        assertTrue(Screen.waitFor { !Screen.texts(root).contains(tryAgain) })
    }

    @Test
    fun exploreTabHasAPagePerSubNavItem() {
        val home = openExplore(ContentServer.defaultData())
        val root = home.window.decorView
        assertTrue(Screen.waitFor { Screen.texts(root).contains("The daily news podcast") })
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)!!
        // Tab titles follow the order of the sub-nav items.
        assertEquals(listOf("News", "Culture", "Topics"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(3, home.findViewById<ViewPager2>(R.id.viewPager)!!.adapter!!.itemCount)
        // The false argument turns off the scroll animation, so the page switches at once.
        home.findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(1, false)
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Books and authors") })
        // A web sub-nav item is a web page.
        home.findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(2, false)
        assertTrue(Screen.waitFor {
            // The third item is a web page, so its web view should have loaded the page path
            // resolved against the server's base URL.
            home.window.decorView.findViewById<android.webkit.WebView>(R.id.webView)
                ?.let { shadowOf(it).lastLoadedUrl } == server.baseUrl() + "pages/topics"
        })
        // The page's toolbar is the main top bar: the drawer's settings icon and the search action.
        val toolbar = home.findViewById<android.view.View>(R.id.appbar)!!
            .findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        // A navigation icon and the search item show that the page uses the main top bar.
        assertTrue(toolbar.navigationIcon != null)
        assertTrue(toolbar.menu.findItem(R.id.search) != null)
    }
}
