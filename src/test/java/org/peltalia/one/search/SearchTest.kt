/*
 * Exercises the search screen in a HomeActivity built by Robolectric on a 400 by 2000 dp screen,
 * backed by a content server with the default stub data. openSearch points the app at the server,
 * waits for navigation, moves to the explore destination and clicks the toolbar's search action;
 * type then enters a query by finding the first Compose semantics node with a SetText action in
 * the window and running that action. The screen tests read texts and tap rows through Screen's
 * helpers, then check the service intent a tap started, the server's request log or the navigation
 * destination. A last test maps search models straight to their view models without any screen.
 */
package org.peltalia.one.search

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.listening.data.model.AudioItemListDocument
import org.peltalia.listening.data.model.toAppModel
import org.peltalia.listening.data.repo.local.ListeningDb
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.player.PlayerService.Companion.GET_RECOMMENDATION
import org.peltalia.one.player.PlayerService.Companion.KEY_GET_RECOMMENDATION_PARAMS
import org.peltalia.one.listening.viewmodel.ContentVM
import org.peltalia.one.listening.viewmodel.EpisodeVM
import org.peltalia.one.listening.viewmodel.PodcastVM
import org.peltalia.one.listening.viewmodel.StationStreamsVM
import org.peltalia.one.modules.module.view.MediumEpisodeView
import org.peltalia.one.player.cache.CarbonAudioCache
import org.peltalia.one.search.data.model.SearchAudio
import org.peltalia.one.search.data.model.SearchEpisode
import org.peltalia.one.search.data.model.SearchImage
import org.peltalia.one.search.data.model.SearchPodcast
import org.peltalia.one.search.data.model.SearchPodcastMeta
import org.peltalia.one.search.data.model.SearchShow
import org.peltalia.one.search.data.model.SearchStationStreams
import org.peltalia.one.search.data.model.SearchStream
import org.peltalia.one.search.viewmodel.toContentVM
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The search screen, opened from the toolbar's search action, against the server's index. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SearchTest {
    /**
     * Only openSearch creates it; hitsMapToRows never does, so stop checks isInitialized first.
     */
    private lateinit var server: ContentServer
    private lateinit var home: HomeActivity
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        if (::server.isInitialized) server.close()
    }

    /**
     * node searches depth-first, returning a node when it has SetText and otherwise the first
     * match among its children; find walks the view tree and enters Compose only at views that are
     * ViewRootForTest roots.
     */
    private fun type(root: View, text: String) {
        fun node(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null) n else n.children.firstNotNullOfOrNull { node(it) }
        fun find(view: View): SemanticsNode? = when (view) {
            is ViewRootForTest -> node(view.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when no text field is found; setting "" or blanks goes through the
        // same action.
        find(root)!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    }

    /** Starts the home screen on the served data and opens search from the toolbar. */
    private fun openSearch() {
        // A new server per test, on which the app is pointed before the activity starts.
        server = ContentServer(ContentServer.defaultData(), 0)
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
        // setup runs the activity through create, start and resume.
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(Screen.waitFor { home.navController.currentDestination != null })
        // navigate takes an Int id, here the string's hashCode, so a destination must be
        // registered under that value or navigation throws.
        home.navController.navigate("explore".hashCode())
        // The lambda looks the toolbar up anew on each call, since it may not exist yet when first
        // asked for.
        val toolbar = { home.findViewById<View>(R.id.appbar)?.findViewById<Toolbar>(R.id.toolbar) }
        assertTrue(Screen.waitFor { toolbar()?.menu?.findItem(R.id.search) != null })
        // The click goes to the menu item's action view, not to the item itself.
        toolbar()!!.menu.findItem(R.id.search).actionView!!.performClick()
        assertTrue(Screen.waitFor { home.navController.currentDestination?.id == R.id.dest_search })
    }

    @Test
    fun queryShowsMatchesStreamTapPlaysFromSearchStationTitleOpensItsProfileAndEmptyQueryAsksNothing() {
        openSearch()
        val root = home.window.decorView

        type(root, "harbor")
        // "WHRB Live" is a stream of the station hit, and waiting for it means the results are
        // shown.
        assertTrue(Screen.waitFor { Screen.texts(root).contains("WHRB Live") })
        val texts = Screen.texts(root)
        assertTrue(texts.containsAll(listOf("Harbor Hours", "Harbor Hours: the tides of spring", "WHRB Harbor Radio")))
        // Hits for other words, other stations and items whose titles only partly match the query
        // must be absent.
        assertFalse(texts.any { it.contains("Garden") || it.contains("WPEL") || it == "Harbor cleanup begins" })

        assertTrue(Screen.tap(root, "WHRB Live"))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(GET_RECOMMENDATION, started.action)
        // The stream's tap asks the player for a rec by shared media id, with the SEARCH origin
        // added.
        assertEquals("sharedMediaId=stream-410&origin=SEARCH", started.getStringExtra(KEY_GET_RECOMMENDATION_PARAMS))

        // Empty and blank queries must send no request: the count is taken before them and
        // compared after a 300 ms wait.
        val asked = server.requests.size
        type(root, "")
        type(root, "   ")
        Screen.waitFor(300)
        assertEquals(asked, server.requests.size)
        // The earlier results are cleared as well.
        assertFalse(Screen.texts(root).contains("Harbor Hours"))

        type(root, "whrb")
        assertTrue(Screen.waitFor { Screen.texts(root).contains("WHRB Harbor Radio") })
        assertTrue(Screen.tap(root, "WHRB Harbor Radio"))
        assertTrue(Screen.waitFor { home.navController.currentDestination?.id == R.id.dest_station_detail })
        // The station's row opens its profile, with orgId 410 as the argument.
        assertEquals("410", home.navController.currentBackStackEntry!!.arguments!!.getString("orgId"))
    }

    @Test
    fun episodeHitsAreRowsThatShowTheCachedOneAndPlayTheTappedOneAndAPodcastHitOpensItsPage() {
        openSearch()
        val root = home.window.decorView
        // The flow's coming rec is the tides episode, and the player's cache downloads its audio.
        val rec = JsonConfig.unstrict.decodeFromString(AudioItemListDocument.serializer(), File("stubs/server/data/listening/recommendations.json").readText())
            .items.first().toAppModel(standardDateFormatter()).copy(uid = "ep-tides:a-tides")
        // The write runs on another thread and join waits for it before the cache is filled.
        thread { ListeningDb.instance(context).recDao.replaceFlowRecs(listOf(rec)) }.join()
        val audioCache = CarbonAudioCache(context)
        audioCache.addAudioUrl(rec.bestAudioUrl, rec.title)
        // Waits until the audio file for that URL is in the cache.
        assertTrue(Screen.waitFor { audioCache.mFileCache.getFile(rec.bestAudioUrl) != null })

        type(root, "harbor")
        // Looks only at the rows the RecyclerView has laid out, returning null for a title not on
        // screen.
        fun row(title: String): MediumEpisodeView? {
            val list = root.findViewById<RecyclerView>(R.id.searchResults)!!
            return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<MediumEpisodeView>()
                .firstOrNull { Screen.texts(it).contains(title) }
        }
        // The cached episode's row shows its download status, which needs both the stored flow rec
        // and the cached file.
        assertTrue(Screen.waitFor { row("Harbor Hours: winter storms") != null && row("Harbor Hours: the tides of spring")?.downloadStatus?.visibility == View.VISIBLE })
        // The subtitle joins the podcast name, the duration and the date with bullets.
        assertTrue(Screen.texts(row("Harbor Hours: the tides of spring")!!).contains("Harbor Hours • 0:20 • May 2, 2024"))
        assertEquals(View.GONE, row("Harbor Hours: winter storms")!!.downloadStatus.visibility)

        row("Harbor Hours: winter storms")!!.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(GET_RECOMMENDATION, started.action)
        // Prefixing "?" lets Uri read the params as a query, so each parameter is checked without
        // depending on their order.
        val params = Uri.parse("?" + started.getStringExtra(KEY_GET_RECOMMENDATION_PARAMS))
        assertEquals("ep-storms:a-storms" to "SEARCH", params.getQueryParameter("sharedMediaId") to params.getQueryParameter("origin"))

        type(root, "morning")
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Morning Show") })
        assertTrue(Screen.tap(root, "Morning Show"))
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Monday: the week ahead") })
        // A podcast hit opens its episode list on the aggregation detail destination.
        assertEquals(R.id.dest_agg_detail, home.navController.currentDestination?.id)
    }

    @Test
    fun hitsMapToRows() {
        val meta = SearchPodcastMeta("p1", "https://img/p1.png", "Pod", null)
        // Worked example: 1505 s is 25 minutes and 5 seconds, "25:05"; the uid joins the episode
        // and audio ids with a colon.
        val episode = SearchEpisode("e1", "Ep", SearchAudio("a1", 1505), meta).toContentVM() as EpisodeVM
        assertEquals("e1:a1", episode.uid)
        assertEquals("25:05", episode.audioDuration)
        assertEquals("Pod" to "https://img/p1.png", episode.podcastName to episode.podcastImage)
        assertEquals("SEARCH", episode.origin)
        // An episode whose audio has no duration shows an empty string.
        assertEquals("", (SearchEpisode("e2", "Ep", SearchAudio("a2"), meta).toContentVM() as EpisodeVM).audioDuration)
        // 3725 s is 1 hour, 2 minutes and 5 seconds, so hours appear only past 3600 s.
        assertEquals("1:02:05", ContentVM.formatAudioDuration(3725))

        val podcast = SearchPodcast("p1", "Pod", "teaser", "https://img/p1.png").toContentVM() as PodcastVM
        assertEquals(listOf("p1", "Pod", "https://img/p1.png"), listOf(podcast.uid, podcast.title, podcast.podcastImage))

        fun station(streams: List<SearchStream>) =
            SearchStationStreams("", "s1", false, "t", "Station", "u", SearchImage("https://img/s1.png"), emptyList(), streams)
        val withStreams = station(listOf(SearchStream("st1", "Live"))).toContentVM() as StationStreamsVM
        assertEquals(listOf("s1", "https://img/s1.png"), listOf(withStreams.orgId, withStreams.orgLogo))
        // A station with no streams maps to no row, and so does a show with these null fields.
        assertNull(station(emptyList()).toContentVM())
        assertNull(SearchShow(null, "sh1", "Show", null, null).toContentVM())
    }
}
