/*
 * Binds a station card from the served search index and a hand-built podcast card inside the home
 * activity. The test clicks their rows and play controls and reads the requests they send to the
 * player service. A stream row plays the stream's id, the station sheet's play button plays the
 * station, and each episode's play button plays that episode. Only the second episode's request
 * asks to binge. A helper drains started-service intents between clicks, so each check sees only
 * the intents caused by the last click.
 */
package org.peltalia.one.listening

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.one.di.appGraph
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.listening.view.ContentNestedEpisodeView
import org.peltalia.one.listening.view.ContentNestedStoryView
import org.peltalia.one.listening.view.ContentPodcastView
import org.peltalia.one.listening.view.ContentStationView
import org.peltalia.one.listening.viewmodel.NestedEpisode
import org.peltalia.one.listening.viewmodel.StationStreamsVM
import org.peltalia.one.player.PlayerService
import org.peltalia.one.search.data.repo.SearchEngine
import org.peltalia.one.search.viewmodel.toContentVM
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The station card with its two streams, bound from the served search index, and the podcast card's two episodes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ContentCardsTest {
    private val server = ContentServer(ContentServer.defaultData(), 0)

    @After
    fun stop() = server.close()

    /** The last GET_RECOMMENDATION's uid, and whether it asked to binge. */
    private fun played(): Pair<String?, Boolean> {
        // Drains every started-service intent and keeps the last GET_RECOMMENDATION's
        // sharedMediaId, paired with whether binge params were attached. If there was no such
        // intent, the result is null paired with false.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var last: Pair<String?, Boolean> = null to false
        while (true) {
            val intent = app.nextStartedService ?: return last
            if (intent.action == PlayerService.GET_RECOMMENDATION)
                last = Uri.parse("?" + intent.getStringExtra(PlayerService.KEY_GET_RECOMMENDATION_PARAMS)).getQueryParameter("sharedMediaId") to
                    (intent.getStringExtra(PlayerService.KEY_GET_BINGE_PARAMS) != null)
        }
    }

    @Test
    fun stationCardPlaysItsStreamsAndPodcastCardItsEpisodes() {
        RuntimeEnvironment.getApplication().getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Searches "WPEL" through the app's HTTP client and maps each hit to a content view model,
        // dropping hits that map to null. The first station view model is kept.
        val station = runBlocking { SearchEngine(appGraph().httpClient).search("WPEL", null, 0, 20) }
            .hits.mapNotNull { it.toContentVM() }.filterIsInstance<StationStreamsVM>().first()
        val card = ContentStationView(home).apply { bind(station) }
        // The two stream rows sit in showItem1 and showItem2, in the order of the served streams.
        val streams = listOf(R.id.showItem1, R.id.showItem2).map { card.findViewById<ContentNestedStoryView>(it)!! }
        assertEquals(listOf("WPEL News", "WPEL Classical"), streams.map { it.storyTitle.text.toString() })
        // Drains the intents started during setup.
        played()
        streams[1].performClick()
        // Tapping the second stream plays its own id without binge.
        assertEquals("stream-305-classical" to false, played())
        card.performClick()
        assertTrue(Screen.waitFor { home.supportFragmentManager.findFragmentByTag("RECDIALOG")?.view != null })
        home.supportFragmentManager.findFragmentByTag("RECDIALOG")!!.requireView().findViewById<android.view.View>(R.id.recDetailPlayButton)!!.performClick()
        // The sheet's play button plays the station's uid, again without binge.
        assertEquals(station.uid to false, played())

        // The second episode is the one that carries the show id "morning-show", and it is the one
        // expected to binge. The first episode carries the photo credit.
        val podcast = station.let {
            org.peltalia.one.listening.viewmodel.PodcastVM("morning-show", "Morning Show", null, null, null, "SEARCH",
                NestedEpisode("ep-1", "First", "12:05", "May 1, 2024", null, "Photo: A", null, null, "SEARCH"),
                NestedEpisode("ep-2", "Second", "9:00", null, null, null, "morning-show", null, "SEARCH"))
        }
        val podcastCard = ContentPodcastView(home).apply { bind(podcast) }
        val episodes = listOf(R.id.showItem1, R.id.showItem2).map { podcastCard.findViewById<ContentNestedEpisodeView>(it)!! }
        // The card shows the first episode's photo credit.
        assertEquals("Photo: A", podcastCard.findViewById<android.widget.TextView>(R.id.podcastPhotoCredit)!!.text)
        episodes[0].episodePlay.performClick()
        assertEquals("ep-1" to false, played())
        episodes[1].episodePlay.performClick()
        // Example: ep-2's play button sends "ep-2" with binge params, while ep-1's sends none.
        assertEquals("ep-2" to true, played())
        episodes[0].performClick()
        // Tapping the first episode row opens the sheet, titled with that episode's title.
        assertTrue(Screen.waitFor { home.supportFragmentManager.findFragmentByTag("RECDIALOG")?.view?.findViewById<android.widget.TextView>(R.id.recDetailTitle)?.text == "First" })
    }
}
