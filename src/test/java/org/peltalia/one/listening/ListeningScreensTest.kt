/*
 * Each test starts a fresh server, stores its address, builds the home activity and waits for the
 * feed to show "The morning briefing". Tests then tap visible text through Screen. They check nav
 * destinations, loaded URLs, started activities, the server's request log, and the recs sent to
 * the player service. A private extension walks the view tree to find views by type and condition.
 */
package org.peltalia.one.listening

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.listening.view.widgets.AddToPlaylistButton
import org.peltalia.one.modules.module.VerticalVideoActivity
import org.peltalia.one.modules.module.VerticalVideoNativeBridge
import org.peltalia.one.player.PlayerService
import org.peltalia.one.reading.view.StoryFragment
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Screens reached from the feed: a story, the listen-later playlist, a show, a vertical video. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ListeningScreensTest {
    private lateinit var server: ContentServer
    private lateinit var home: HomeActivity
    /**
     * Every lookup by text starts from the home activity's decor view, so it also reaches rows
     * added after a navigation.
     */
    private val root: View get() = home.window.decorView

    @Before
    fun start() {
        server = ContentServer(ContentServer.defaultData(), 0)
        RuntimeEnvironment.getApplication().getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waiting for a served title ensures the feed has loaded before any test taps.
        assertTrue(Screen.waitFor { Screen.texts(root).contains("The morning briefing") })
    }

    @After
    fun stop() = server.close()

    /**
     * Depth-first pre-order search: the view itself is tested first, then each child in order. The
     * first match is returned, or null if nothing matches.
     */
    private fun <T : View> View.find(type: Class<T>, where: (T) -> Boolean = { true }): T? {
        if (type.isInstance(this) && where(type.cast(this)!!)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type, where)?.let { return it }
        return null
    }

    /** The listen-later button in the row showing [title]. */
    private fun listenLater(title: String) =
        (root.find(TextView::class.java) { it.text == title }!!.parent as View).find(AddToPlaylistButton::class.java)!!

    @Test
    fun tappingAHeadlineOpensTheStoryAndItsShareOpensTheChooser() {
        assertTrue(Screen.tap(root, "Rivers rise after the storm"))
        assertTrue(Screen.waitFor { home.navController.currentDestination?.id == R.id.dest_readStory })
        // The story screen is the only child fragment of the primary navigation fragment.
        val story = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as StoryFragment
        assertEquals(server.baseUrl() + "pages/stories/s1", shadowOf(story.webView).lastLoadedUrl)
        val toolbar = story.requireView().findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("Rivers rise after the storm", toolbar.title)
        // Triggers the toolbar's share item. The chooser must wrap a send intent whose text is the
        // story's URL.
        toolbar.menu.performIdentifierAction(R.id.shareButton, 0)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(server.baseUrl() + "pages/stories/s1", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun listenLaterAddsFromTheFeedAndRemovesFromThePlaylist() {
        listenLater("The morning briefing").performClick()
        // When the rec is saved, the button's content description changes to the "added" string.
        assertTrue(Screen.waitFor { listenLater("The morning briefing").contentDescription == home.getString(R.string.listen_later_snackbar_added) })
        home.findViewById<View>(R.id.menuListenLater)!!.performClick()
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Saved for later") && Screen.texts(root).contains("The morning briefing") })
        assertEquals(R.id.dest_playlist, home.navController.currentDestination?.id)
        assertTrue(Screen.texts(root).contains("Science hour"))
        // The server's playlist holds the added rec as an item; it plays from the listen-later screen.
        assertTrue(Screen.tap(root, "The morning briefing"))
        // The tap on a playlist row sends the rec "e1" to the player.
        assertEquals("e1", playedRec().uid)
        listenLater("The morning briefing").performClick()
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Saved for later") && !Screen.texts(root).contains("The morning briefing") })
        // The add, the screen load and the removal each reach the server's /playlist path, so at
        // least three requests are expected.
        assertTrue(server.requests.count { it == "/playlist" } >= 3)
    }

    @Test
    fun playlistRowPlaysAllAndItsMoreLinkOpensTheListenLaterScreen() {
        assertTrue(Screen.tap(root, "Play all"))
        // "Play all" sends rec "e2".
        assertEquals("e2", playedRec().uid)
        assertTrue(Screen.tap(root, "See all"))
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Saved for later") })
        assertEquals(R.id.dest_playlist, home.navController.currentDestination?.id)
    }

    @Test
    fun showTileOpensTheShowPageWithTheServedEpisodes() {
        assertTrue(Screen.tap(root, "The Morning Show"))
        assertTrue(Screen.waitFor { home.navController.currentDestination?.id == R.id.dest_agg_detail })
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Tuesday: markets open") })
        val texts = Screen.texts(root)
        assertEquals(listOf("Morning Show", "Monday: the week ahead", "Tuesday: markets open"),
            texts.filter { it in listOf("Morning Show", "Monday: the week ahead", "Tuesday: markets open") })
        // The episode line joins a date and a duration with " • ", for example "May 6, 2024 •
        // 3:05".
        assertTrue(texts.toString(), texts.any { Regex("May 6, 2024 • \\d+:\\d\\d").matches(it) })
        assertTrue(Screen.tap(root, "Monday: the week ahead"))
        assertEquals("m1", playedRec().uid)
    }

    @Test
    fun moreLinkOpensAllOfTheModulesItems() {
        assertTrue(Screen.tap(root, "More shows"))
        assertTrue(Screen.waitFor { Screen.texts(root).containsAll(listOf("All shows", "Weekend Edition", "Night Talk")) })
        assertEquals(R.id.dest_browse_more, home.navController.currentDestination?.id)
    }

    @Test
    fun webModuleBridgeOpensTheVideoAndClosingReturnsThePosition() {
        val web = root.find(WebView::class.java) { it.id == R.id.moduleWebView }!!
        assertEquals(server.baseUrl() + "pages/shorts", shadowOf(web).lastLoadedUrl)
        // The web module registers the bridge as a JavaScript interface under this name. Posting a
        // JSON message with requestId, uri, currentTime and status must start the video activity
        // for a result.
        val bridge = shadowOf(web).getJavascriptInterface("VerticalVideoNativeBridge") as VerticalVideoNativeBridge
        bridge.postMessage("""{"requestId":"r1","uri":"${server.baseUrl()}video/short1.mp4","currentTime":2.5,"status":"PLAYING"}""")
        var intent: Intent? = null
        // The also block captures the intent as soon as one appears, so it can be checked after
        // the poll ends.
        assertTrue(Screen.waitFor { shadowOf(home).nextStartedActivityForResult?.intent?.also { intent = it } != null })
        assertEquals(VerticalVideoActivity::class.java.name, intent!!.component!!.className)
        assertEquals("shorts", intent!!.getStringExtra("EXTRA_SESSION_ID"))

        val video = Robolectric.buildActivity(VerticalVideoActivity::class.java, intent).setup().get()
        // Close finishes the activity with RESULT_CANCELED. Its result echoes the time 2.5, the
        // status CANCELLED and the request id "r1".
        video.findViewById<View>(R.id.closeButton)!!.performClick()
        assertTrue(video.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(video).resultCode)
        val result = shadowOf(video).resultIntent
        assertEquals(2.5, result.getDoubleExtra("EXTRA_CURRENT_TIME", 0.0), 0.01)
        assertEquals("CANCELLED", result.getStringExtra("EXTRA_STATUS"))
        assertEquals("r1", result.getStringExtra("EXTRA_REQUEST_ID"))
    }

    /**
     * Reads only the next started service, unlike the draining helpers in other files. Each call
     * therefore consumes exactly one intent, and the order of calls matters.
     */
    private fun playedRec() = IntentCompat.getParcelableExtra(
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedService, PlayerService.KEY_RECOMMENDATION, Rec::class.java
    )!!

}
