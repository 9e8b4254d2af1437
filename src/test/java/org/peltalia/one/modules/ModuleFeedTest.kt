/*
 * Drives the whole home screen under Robolectric against a local ContentServer, which serves files
 * from a data folder and records each request path. Each test first calls serve, which starts the
 * server and stores its base URL in preferences. Only then does it build HomeActivity, so the app
 * reads that URL when it loads. Tests that need a failure copy only some files into a temporary
 * folder and add the rest later, so that a retry can succeed. Assertions read on-screen texts
 * through Screen, polling with waitFor because loading is asynchronous, and check recorded
 * requests and analytics events.
 */
package org.peltalia.one.modules

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.peltalia.one.base.view.palette.PaletteBitmap
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Home tab's module feed, from the served nav config and module list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ModuleFeedTest {
    /**
     * Set only by serve and closed after every test, so each test must call serve, or the lateinit
     * read in stop throws.
     */
    private lateinit var server: ContentServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun serve(data: java.nio.file.Path = ContentServer.defaultData()) {
        server = ContentServer(data, 0)
        // commit writes synchronously, so the URL is stored before the activity built next reads
        // it.
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
    }

    @After
    fun stop() = server.close()

    /**
     * setup moves the activity through create, start and resume, which starts the feed load.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun HomeActivity.list() = findViewById<RecyclerView>(R.id.rvContent)

    @Test
    fun homeTabShowsTheServedModulesInOrder() {
        serve()
        val home = home()
        val root = home.window.decorView
        // Waits for the last module title, so the whole list is bound before the texts are read.
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Your Playlist") })
        val texts = Screen.texts(root)
        val titles = listOf("Top Stories", "Rivers rise after the storm", "Latest Episodes", "The morning briefing", "Your Playlist")
        // Filtering to the known titles keeps their on-screen order, so the comparison checks
        // order as well as presence.
        assertEquals(titles, texts.filter { it in titles })
        assertEquals(View.GONE, home.findViewById<View>(R.id.progressBar)!!.visibility)
        // The sponsorship row asked the ad stand-ins, got no fill and hid itself.
        assertFalse(texts.contains("Support for this feed"))
        // Events are read as pairs of name and bundle; the first ad_failed bundle names the ad
        // unit that got no fill.
        val failure = AnalyticsInstance.fb.events.first { it.first == "ad_failed" }.second
        assertEquals("home_sponsorship", failure.getString("ad_unit_id"))
        assertTrue(server.requests.contains("/modules/home"))
        // A live stream's row names the program on air, read from the stream's program link.
        assertTrue(Screen.waitFor { Screen.texts(root).containsAll(listOf("WONE Live", " • Morning Edition")) })
        // The lead story's card shows its badge and related link and loads its image from the server.
        assertTrue(Screen.waitFor { Screen.texts(root).containsAll(listOf("Breaking", "What the storm left behind")) })
        // Image loads run apart from binding the list, so the request is waited for rather than
        // read at once.
        assertTrue(Screen.waitFor { server.requests.contains("/images/logo.png") })
    }

    @Test
    fun tappingAnEpisodeAsksThePlayerToPlayIt() {
        serve()
        val home = home()
        val root = home.window.decorView
        assertTrue(Screen.waitFor { Screen.texts(root).contains("The morning briefing") })
        assertTrue(Screen.tap(root, "The morning briefing"))
        // nextStartedService pops the oldest recorded start, so each read consumes one intent.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals("org.peltalia.one.player.ACTIVATE_RECOMMENDATION", intent.action)
        val rec = intent.getParcelableExtra<org.peltalia.listening.data.model.Rec>("org.peltalia.one.player.KEY_RECOMMENDATION")!!
        assertEquals("e1", rec.uid)
        // The rec the player has already is not started again.
        org.peltalia.one.di.appGraph().listeningGraph.activeRecRepo.activeRecFlow.value = rec
        assertTrue(Screen.tap(root, "The morning briefing"))
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        // A live stream's row plays the stream.
        assertTrue(Screen.tap(root, "WONE Live"))
        // The stream's start is the next intent, because the repeated episode tap queued nothing.
        val stream = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals("wone", stream.getParcelableExtra<org.peltalia.listening.data.model.Rec>("org.peltalia.one.player.KEY_RECOMMENDATION")!!.uid)
    }

    @Test
    fun liveRadioRowShowsItsStationAndItsButtonsAct() {
        serve()
        val home = home()
        val root = home.window.decorView
        assertTrue(Screen.waitFor { Screen.texts(root).containsAll(listOf("WPEL Public Radio", "Peltalia, PL", "Change station", "Donate")) })
        // Each row is as wide as the list.
        val list = home.list()!!
        (0 until list.childCount).forEach { assertEquals(list.width, list.getChildAt(it).width) }
        assertTrue(Screen.tap(list, "Donate"))
        // Donate starts an activity that carries the station's donate URL as its data.
        assertEquals("https://wpel.example/donate", shadowOf(home).nextStartedActivity.dataString)
        // The row's title opens the station's profile, its change-station button the station search.
        assertTrue(Screen.tap(list, "Live Radio"))
        assertEquals(R.id.dest_station_detail, home.navController.currentDestination!!.id)
        // Returns to the feed before the second tap; the pause lets the list come back.
        home.navController.popBackStack()
        Screen.waitFor(500)
        // The list is looked up again because the view found before navigating may have been
        // replaced.
        assertTrue(Screen.tap(home.list()!!, "Change station"))
        assertEquals(R.id.dest_station_search, home.navController.currentDestination!!.id)
    }

    @Test
    fun failedLoadShowsTheErrorAndTryAgainReloads() {
        // Only the nav config is copied, so the server has no module list and the first load fails
        // into the error view with its try-again button.
        val data = Files.createTempDirectory("feed")
        Files.copy(ContentServer.defaultData().resolve("navconfig.json"), data.resolve("navconfig.json"))
        serve(data)
        val home = home()
        val root = home.window.decorView
        assertTrue(Screen.waitFor { Screen.texts(root).contains(context.getString(R.string.try_again)) })
        Files.createDirectories(data.resolve("modules"))
        // With the module list now present, the retry alone has to fetch it.
        Files.copy(ContentServer.defaultData().resolve("modules/home.json"), data.resolve("modules/home.json"))
        assertTrue(Screen.tap(root, context.getString(R.string.try_again)))
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Top Stories") })
        // A successful retry removes the error view.
        assertFalse(Screen.texts(root).contains(context.getString(R.string.try_again)))
    }

    @Test
    fun failedPullToRefreshKeepsTheListAndSaysSo() {
        val data = Files.createTempDirectory("feed")
        Files.copy(ContentServer.defaultData().resolve("navconfig.json"), data.resolve("navconfig.json"))
        Files.createDirectories(data.resolve("modules"))
        Files.copy(ContentServer.defaultData().resolve("modules/home.json"), data.resolve("modules/home.json"))
        serve(data)
        val home = home()
        val root = home.window.decorView
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Top Stories") })
        // Deleting the file after the first load makes the next request fail while the list stays
        // bound.
        Files.delete(data.resolve("modules/home.json"))
        val tab = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as org.peltalia.one.modules.ui.ModuleListFragment
        // Sets the spinner as a pull gesture would and then calls refresh directly, so the test
        // can check that the spinner is cleared on failure.
        tab.swipeRefreshLayout.isRefreshing = true
        (tab.childFragmentManager.findFragmentById(R.id.moduleListContent) as org.peltalia.one.modules.ui.ModuleListContentFragment).refresh()
        assertTrue(Screen.waitFor { Screen.texts(root).contains(context.getString(R.string.module_refresh_error)) })
        assertFalse(tab.swipeRefreshLayout.isRefreshing)
        // A failed refresh reports through the message, not the full-screen error, and keeps the
        // earlier rows.
        assertEquals(View.GONE, home.findViewById<View>(R.id.homeTabErrorCL)!!.visibility)
        assertTrue(Screen.texts(root).contains("Top Stories"))
    }

    @Test
    fun aListenLaterChangeLoadsTheListAgain() {
        val data = Files.createTempDirectory("feed")
        // Copies each file along with its parent folder, playlist.json included, so the playlist
        // change below can be served.
        listOf("navconfig.json", "playlist.json", "modules/home.json").forEach {
            Files.createDirectories(data.resolve(it).parent)
            Files.copy(ContentServer.defaultData().resolve(it), data.resolve(it))
        }
        serve(data)
        val root = home().window.decorView
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Top Stories") })
        // Counts the loads so far, since the first screen may already have requested the list more
        // than once.
        val loads = server.requests.count { it == "/modules/home" }
        // Adding a uid to the listen-later playlist must trigger another module-list request.
        kotlinx.coroutines.runBlocking { org.peltalia.one.di.appGraph().listeningGraph.playlistUidsRepo.addUids(listOf("e1")) }
        assertTrue(Screen.waitFor { server.requests.count { it == "/modules/home" } > loads })
    }

    @Test
    fun aListThatFailedOfflineReloadsWhenTheNetworkIsBack() {
        val data = Files.createTempDirectory("feed")
        Files.copy(ContentServer.defaultData().resolve("navconfig.json"), data.resolve("navconfig.json"))
        serve(data)
        val root = home().window.decorView
        assertTrue(Screen.waitFor { Screen.texts(root).contains(context.getString(R.string.try_again)) })
        Files.createDirectories(data.resolve("modules"))
        Files.copy(ContentServer.defaultData().resolve("modules/home.json"), data.resolve("modules/home.json"))
        val connectivity = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        // Replays a lost and then regained network to every registered callback; the list that
        // failed earlier must reload without a try-again tap.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network); it.onAvailable(network) }
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Top Stories") })
        // The top bar's logo animation is asked for once per home screen.
        val home = org.peltalia.one.home.viewmodel.HomeViewModel(RuntimeEnvironment.getApplication())
        // On the same view model, the first ask returns true and the next returns false.
        assertTrue(home.maybeRequestToAnimateNPRLogo())
        assertFalse(home.maybeRequestToAnimateNPRLogo())
    }

    @Test
    fun imagesLoadFromTheServerWithTheirPalette() {
        serve()
        var loaded: PaletteBitmap? = null
        // Asks Glide to decode the served logo as a PaletteBitmap; the target only keeps the
        // resource it receives.
        Glide.with(context).`as`(PaletteBitmap::class.java).load(server.baseUrl() + "images/logo.png")
            .into(object : CustomTarget<PaletteBitmap>() {
                override fun onResourceReady(resource: PaletteBitmap, transition: Transition<in PaletteBitmap>?) { loaded = resource }
                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) = Unit
            })
        // Passes an explicit longer wait, since the load goes over the network and through
        // decoding.
        assertTrue(Screen.waitFor(10000) { loaded != null })
        // The served logo is expected to decode 64 pixels wide.
        assertEquals(64, loaded!!.bitmap.width)
        assertTrue(server.requests.contains("/images/logo.png"))
    }
}
