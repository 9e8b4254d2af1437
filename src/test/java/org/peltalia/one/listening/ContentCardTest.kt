/*
 * Binds an episode card inside the home activity, which is pointed at a local content server. The
 * test checks that the card's play fab asks the player service to fetch and play the episode's
 * uid. It also checks that the card's tap opens the RECDIALOG sheet, whose play button sends the
 * same request and then closes the sheet. Started-service intents are drained between steps, so
 * each check sees only the intents caused by the last click.
 */
package org.peltalia.one.listening

import android.content.Context
import android.net.Uri
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.listening.view.ContentEpisodeView
import org.peltalia.one.listening.viewmodel.EpisodeVM
import org.peltalia.one.player.PlayerService
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The episode card binds its VM; its tap opens the RECDIALOG sheet, and its play fab and the sheet's button play it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ContentCardTest {
    private val server = ContentServer(ContentServer.defaultData(), 0)

    @After
    fun stop() = server.close()

    /** The uid the player was last asked to fetch and play. */
    private fun playedUid(): String? {
        // Drains every started-service intent and keeps the sharedMediaId of the last
        // GET_RECOMMENDATION, or null if there was none. The params extra is a bare query string,
        // so prefixing "?" lets Uri parse it.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var uid: String? = null
        while (true) {
            val intent = app.nextStartedService ?: return uid
            if (intent.action == PlayerService.GET_RECOMMENDATION)
                uid = Uri.parse("?" + intent.getStringExtra(PlayerService.KEY_GET_RECOMMENDATION_PARAMS)).getQueryParameter("sharedMediaId")
        }
    }

    @Test
    fun episodeCardOpensTheSheetAndPlays() {
        RuntimeEnvironment.getApplication().getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val card = ContentEpisodeView(home)
        // Binds a view model for uid "ep-1", titled "First episode", from the "Morning Show".
        card.bind(EpisodeVM("ep-1", "First episode", "morning-show", "Morning Show", null, "12:05", "May 1, 2024", true, "SEARCH"))
        assertEquals("First episode", card.episodeTitle.text)
        assertEquals("Morning Show", card.episodeMoreButton.text)
        // Index 2 of compoundDrawables is the right-hand drawable, which must be set beside the
        // duration.
        assertTrue(card.episodeDuration.compoundDrawables[2] != null)
        // Drains the intents started during activity setup, so the next check sees only the fab's
        // request.
        playedUid()

        card.episodeFab.performClick()
        assertEquals("ep-1", playedUid())

        card.performClick()
        assertTrue(Screen.waitFor { home.supportFragmentManager.findFragmentByTag("RECDIALOG")?.view != null })
        val sheet = home.supportFragmentManager.findFragmentByTag("RECDIALOG")!!
        assertEquals("First episode", sheet.requireView().findViewById<TextView>(R.id.recDetailTitle)!!.text)
        sheet.requireView().findViewById<TextView>(R.id.recDetailPlayButton)!!.performClick()
        assertEquals("ep-1", playedUid())
        // After play, the sheet must leave the fragment manager.
        assertTrue(Screen.waitFor { home.supportFragmentManager.findFragmentByTag("RECDIALOG") == null })
    }
}
