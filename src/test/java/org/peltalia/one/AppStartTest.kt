/*
 * Drives the app from its launcher activity against a local content server: StartActivity leads to
 * the welcome flow, to HomeActivity or to an update flow, and HomeActivity fills its bottom bar
 * and toolbar from served documents. Every test must call serve() first, since stop() closes the
 * lateinit server after each test. Activities a screen starts are read from the shadow's queue and
 * built by hand.
 */
package org.peltalia.one

import android.app.Activity
import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import java.nio.file.Files
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.di.appGraph
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: ContentServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Serves the bundled documents unless a test passes another directory, such as an empty
     * temporary one.
     */
    private fun serve(data: java.nio.file.Path = ContentServer.defaultData()) {
        server = ContentServer(data, 0)
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
    }

    @After
    fun stop() = server.close()

    private fun start(): Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    private fun home(activity: Activity): HomeActivity {
        // Pops the intent the screen queued, and HomeActivity is built with it so its extras carry
        // over.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    @Test
    fun firstStartWelcomesThenHomeShowsServedTabs() {
        serve()
        val start = start()
        val root = start.window.decorView
        assertTrue(Screen.waitFor { Screen.texts(root).contains(context.getString(R.string.welcome_screen1_title)) })
        // At the default size the welcome title leaves Continue on the screen.
        val compose = generateSequence(listOf<android.view.View>(root)) { views -> views.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>().first()
        // The same level-by-level walk over unmerged semantics, picking the node whose Text joins
        // to exactly Continue.
        val button = generateSequence(listOf(compose.semanticsOwner.unmergedRootSemanticsNode)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }
            .flatten().first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.joinToString() == "Continue" }
        // A bottom edge within the root's height means the button isn't pushed below the window.
        assertTrue(button.boundsInWindow.bottom <= root.height)
        assertTrue(Screen.tap(root, "Continue"))
        // Gives the tap time to queue the next activity before home() reads it.
        Screen.waitFor(500)
        val home = home(start)
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavBar)!!
        // The bar fills in from the served navigation config, so the test waits until all four
        // items exist.
        assertTrue(Screen.waitFor { bar.menu.size() == 4 })
        assertEquals(listOf("Home", "Explore", "Topics", "Shop"), (0 until 4).map { bar.menu.getItem(it).title.toString() })
        // The test expects destination ids equal to the hashCode() of the route names, as with
        // "home".
        assertEquals("home".hashCode(), home.navController.currentDestination!!.id)
        // Home's bar has the drawer's settings icon and the search action.
        val toolbar = home.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        assertEquals(android.view.View.VISIBLE, toolbar.visibility)
        assertTrue(toolbar.navigationIcon != null && toolbar.menu.findItem(R.id.search) != null)
        // The tabs show their served icons.
        assertTrue(Screen.waitFor { bar.menu.getItem(0).icon is android.graphics.drawable.StateListDrawable })
        // The first icon becomes a StateListDrawable once the served images load, and the server
        // log must show both images were requested.
        assertTrue(server.requests.containsAll(listOf("/images/home-on.png", "/images/home-off.png")))
        // Back from a second tab returns to the first, and the bar follows.
        bar.selectedItemId = "explore".hashCode()
        Screen.waitFor(300)
        bar.selectedItemId = "topics".hashCode()
        Screen.waitFor(300)
        // After Home, Explore and Topics, one Back lands on Home rather than Explore, so switching
        // tabs is expected to replace, not stack.
        home.onBackPressedDispatcher.onBackPressed()
        Screen.waitFor(300)
        assertEquals("home".hashCode(), home.navController.currentDestination!!.id)
        assertEquals("home".hashCode(), bar.selectedItemId)

        // A second start goes straight home.
        val again = start()
        Screen.waitFor(500)
        home(again)
    }

    @Test
    fun navConfigTheServerCantGiveShowsTheError() {
        // An empty temporary directory is served, and HomeActivity is built directly, without
        // StartActivity.
        serve(Files.createTempDirectory("empty"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val error = context.getString(R.string.network_error)
        assertTrue(Screen.waitFor { Screen.texts(home.window.decorView).contains(error) })
    }

    @Test
    fun immediateHighPriorityUpdateStartsTheUpdateFlow() {
        serve()
        // The cast requires the graph's update manager to be a FakeAppUpdateManager under test.
        val store = appGraph().appUpdateManager as FakeAppUpdateManager
        // An IMMEDIATE update with priority 5 is the case the test expects to force the flow.
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        store.setUpdatePriority(5)
        val start = start()
        Screen.waitFor(500)
        assertTrue(store.isImmediateFlowVisible)
        assertEquals("forced_update_view", AnalyticsInstance.fb.events.last().first)
        // While the update flow shows, StartActivity queues no next screen.
        assertEquals(null, shadowOf(start).nextStartedActivity)
    }
}
