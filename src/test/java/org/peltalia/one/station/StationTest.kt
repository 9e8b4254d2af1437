/*
 * Drives the app's station screens under Robolectric against a local ContentServer built on the
 * default data. start() launches a fresh server before each test and writes its base URL under
 * "content_server" in the app's preferences, so it must run before home() builds HomeActivity;
 * stop() closes it after each test. Each test then reads the screen through Screen's text, tap and
 * wait helpers, checking what is shown, where navigation lands, what the user repository holds and
 * which activities and services were started. The tall screen from @Config gives the long profile
 * room to lay out, since only laid-out views carry text to find.
 */
package org.peltalia.one.station

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavHostController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.base.data.model.ChangeStationHandler
import org.peltalia.one.base.data.model.StationDetailClickHandler
import org.peltalia.one.di.appGraph
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.listening.view.ContentNestedPodcastView
import org.peltalia.one.player.PlayerService.Companion.ACTIVATE_RECOMMENDATION
import org.peltalia.one.player.PlayerService.Companion.KEY_RECOMMENDATION
import org.peltalia.one.station.detail.view.OrganizationDescriptionViewHolder
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Station search, a station's profile and one of its categories, against the server's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class StationTest {
    private lateinit var server: ContentServer
    private lateinit var home: HomeActivity
    /**
     * Read afresh on every use, so it always gives the application Robolectric set up for the
     * running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The preference has to be written here, before home() builds the activity, so the app's
        // requests go to this test's server.
        server = ContentServer(ContentServer.defaultData(), 0)
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
    }

    @After
    fun stop() = server.close()

    /**
     * setup() takes the activity through create, start and resume; the wait then holds until
     * navigation has a destination, which callers read with !! right after, as the first test
     * does.
     */
    private fun home() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(Screen.waitFor { home.navController.currentDestination != null })
    }

    @Test
    fun nearbyThenTypedStationBecomesTheUsersStation() {
        // With coarse location granted and a last known network fix set, the search screen can
        // list stations near that point before anything is typed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 41.4
            longitude = -71.2
        })
        home()
        // Kept so the test can tell that picking a station returns to the screen it started on.
        val start = home.navController.currentDestination!!.id
        // Only the handler is constructed here; the next wait passes only once the station list
        // shows, so constructing it with the search link is what navigates.
        ChangeStationHandler(home.navController as NavHostController, "nprone://stations/search")
        val root = home.window.decorView
        assertTrue(Screen.waitFor { Screen.texts(root).contains("WHRB Harbor Radio") })
        // first takes the earliest text ending in "Radio", so WHRB must be listed ahead of any
        // other station named that way, such as KVAL.
        assertEquals("WHRB Harbor Radio", Screen.texts(root).first { it.endsWith("Radio") })

        // Typing "valley" must narrow the list: the next wait needs KVAL to appear and the nearby
        // WHRB to be gone.
        home.findViewById<EditText>(R.id.flStationSearch)!!.setText("valley")
        assertTrue(Screen.waitFor { Screen.texts(root).contains("KVAL Valley Public Radio") && !Screen.texts(root).contains("WHRB Harbor Radio") })
        assertTrue(Screen.tap(root, "KVAL Valley Public Radio"))
        assertTrue(Screen.waitFor { home.navController.currentDestination!!.id == start })
        val user = appGraph().identityAuthGraph.userRepo.userFlow.value!!
        // Compared as an ordered list, so both the ids and their order must match.
        assertEquals(listOf("522", "305"), user.organizations.map { it.id })
        // Signed out, the user stored back is the signed-out one: the drawer stays signed out.
        assertNull(user.email)
    }

    @Test
    fun profileShowsServedGroupsItsCategoryAndTheDetailSheetPlays() {
        home()
        StationDetailClickHandler(home, "nprone://station/305")
        val root = home.window.decorView
        // Recent Stories is the sign the profile has loaded; the texts are then read once and
        // every check below uses that snapshot.
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Recent Stories") })
        val texts = Screen.texts(root)
        assertTrue(texts.containsAll(listOf("WPEL Public Radio", "Donate", "https://wpel.example", "Our Shows", "Peltalia Mornings",
            "Jazz After Dark", "Local Newscasts", "Peltalia at noon", "The old bridge reopens", "May 1, 2024")))
        // Matched by its start, since the long tagline can be cut and end in a read-more label, as
        // the last test shows.
        assertTrue(texts.any { it.startsWith("News, music and the stories of Peltalia") })
        // Neither may show on the profile itself; Books on Air appears only after See more, in the
        // category checked at the end.
        assertFalse(texts.contains("Books on Air") || texts.contains("Peltalia evening report"))
        // A nested episode card's date and duration stand apart.
        fun episodeCard(view: View): ContentNestedPodcastView? = view as? ContentNestedPodcastView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { episodeCard(group.getChildAt(it)) } }
        val card = episodeCard(root)!!
        assertTrue(card.podcastItemDuration.left > card.podcastItemDate.right)
        // The deep-dive card (its logo tints it through Glide's bitmap-to-palette step).
        assertTrue(com.bumptech.glide.Glide.get(context).registry.getRegisteredResourceClasses(String::class.java, Any::class.java,
            org.peltalia.one.base.view.palette.PaletteBitmap::class.java).contains(android.graphics.Bitmap::class.java))
        assertTrue(Screen.tap(root, "Support local news"))
        // nextStartedActivity hands back, and uses up, the earliest recorded intent not yet taken;
        // the tap must have opened the membership page.
        assertEquals("https://wpel.example/membership", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        assertTrue(Screen.tap(root, "The old bridge reopens"))
        lateinit var sheet: DialogFragment
        // The fragment is looked up on each try and kept in sheet through also; the wait ends only
        // once its dialog is showing.
        assertTrue(Screen.waitFor {
            (home.supportFragmentManager.findFragmentByTag("RECDIALOG") as? DialogFragment)?.also { sheet = it }?.dialog?.isShowing == true
        })
        // The sheet is a dialog with its own window, so its texts are read from that window and
        // not from the activity's root.
        val sheetRoot = sheet.dialog!!.window!!.decorView
        assertTrue(Screen.texts(sheetRoot).contains("After two years of repairs the river bridge carries traffic again."))
        assertTrue(Screen.tap(sheetRoot, "Listen • 0:20"))
        // Playing goes through a started service that carries the story as a Rec, whose uid must
        // be the tapped story's.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(ACTIVATE_RECOMMENDATION, started.action)
        assertEquals("story-bridge", started.getParcelableExtra(KEY_RECOMMENDATION, Rec::class.java)!!.uid)
        // Once playback starts the sheet must close: its tag no longer finds a fragment.
        assertTrue(Screen.waitFor { home.supportFragmentManager.findFragmentByTag("RECDIALOG") == null })

        assertTrue(Screen.tap(root, "See more"))
        // The category screen must be the current destination and show the item the profile left
        // out; the shows stay listed there too.
        assertTrue(Screen.waitFor { home.navController.currentDestination!!.id == R.id.dest_station_category && Screen.texts(root).contains("Books on Air") })
        assertTrue(Screen.texts(root).containsAll(listOf("Our Shows", "Peltalia Mornings", "Jazz After Dark")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun longTaglineIsCutToItsLinesWithAVisibleReadMore() {
        // A bare Activity hosts the holder alone, so no app screen takes part.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = OrganizationDescriptionViewHolder(View.inflate(host, R.layout.recycler_item_station_description, null))
        host.setContentView(holder.itemView)
        // The 70-character sentence repeated six times makes a 420-character tagline, long enough
        // that it must be cut.
        holder.bind("WPEL Public Radio", "News, music and the stories of Peltalia, from the river to the hills. ".repeat(6), null, 0)
        val description = holder.mDescription
        // The holder shortens the text itself; the wait passes once it ends with the read-more
        // label.
        assertTrue(Screen.waitFor { description.text.endsWith("... Read more") })
        // A further pause lets the shortened text be laid out again before its layout is read.
        Screen.waitFor(100)
        // An ellipsis count of 0 on the last line means the view cut nothing there, so "Read more"
        // is shown whole.
        assertEquals(0, description.layout.getEllipsisCount(description.lineCount - 1))
    }
}
