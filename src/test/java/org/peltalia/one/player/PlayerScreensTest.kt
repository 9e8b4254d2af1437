/*
 * Runs the home screen and a real PlayerService in one Robolectric process, with the service bound
 * as the media browser that the screens connect to. Robolectric only records started services, so
 * the test hands started intents to onStartCommand itself. The first test does this through
 * deliver inside each wait, and the second forwards the single start it expects. Consent and the
 * server URL are set before any screen exists. Checks then cover session playback state, screen
 * texts, analytics events and the sleep timer.
 */
package org.peltalia.one.player

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.media.MediaBrowserServiceCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.Screen
import org.peltalia.gdpr.ConsentCategory
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.di.appGraph
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.player.viewmodel.PlayerViewModel
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/** The mini and expanded player in the home screen, as a media browser client of the service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class PlayerScreensTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, closed in stop.
     */
    private val server = ContentServer(ContentServer.defaultData(), 0)
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ServiceController<PlayerService>

    @After
    fun stop() {
        // Guarded because a test can fail before it builds the service.
        if (::controller.isInitialized) controller.destroy()
        server.close()
    }

    @Test
    fun miniPlayerShowsThePlayingItemAndThePlayerActsOnIt() {
        app.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
        controller = Robolectric.buildService(PlayerService::class.java).create()
        val service = controller.get()
        // Grants the first consent category before the screens start.
        appGraph().consentProvider.saveConsent(mapOf(ConsentCategory.entries.first() to true))
        // Maps the service's component to this instance's browser binder, so a bind from the
        // screens reaches this service.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PlayerService::class.java), service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        // What the screens start goes to the running service.
        val deliver = { generateSequence { shadowOf(app).nextStartedService }.forEach { service.onStartCommand(it, 0, 1) } }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val root = home.window.decorView
        // A feed row's play logs its audio event (its own audio is not served: its start is dropped).
        assertTrue(Screen.waitFor { Screen.tap(root, "The morning briefing") })
        // Discards the episode's start intent, so it never reaches the service.
        shadowOf(app).nextStartedService
        assertEquals("e1", AnalyticsInstance.fb.events.last { it.first == "audio_start" }.second.getString("uid"))
        // Starts playback of r1 directly on the service through a rec URL.
        service.onStartCommand(Intent(PlayerService.ACTIVATE_REC_URL).putExtra(PlayerService.KEY_RECS_URL, "nprone://listen?sharedMediaId=r1"), 0, 1)
        // The view model scoped to the activity, whose controller and playback state are read
        // below.
        val player = ViewModelProvider(home)[PlayerViewModel::class.java]
        // Delivers pending starts on every poll until the view model reports playing.
        assertTrue(Screen.waitFor(15000) { deliver(); player.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING })
        // Robolectric's framework session keeps its metadata from controllers: it is handed on
        // to the screens' controller as the session sets it.
        val metadata = runBlocking { service.playbackMan.metadata.first() }.mediaMetadata as MediaMetadata
        shadowOf(player.controller!!.mediaController as MediaController).executeOnMetadataChanged(metadata)
        // On failure the message lists the screen texts, showing what was displayed instead of the
        // title.
        assertTrue(Screen.texts(root).toString(), Screen.waitFor(15000) { deliver(); Screen.texts(root).contains("The first story") })

        // Tapping the playing title opens the expanded player, which shows a Pause control.
        assertTrue(Screen.tap(root, "The first story"))
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Pause") })
        assertTrue(Screen.tap(root, "Pause"))
        // Hands the pause tap's start to the service before its session is checked.
        deliver()
        assertTrue(Screen.waitFor { service.mediaSession.controller.playbackState?.state == PlaybackStateCompat.STATE_PAUSED })
        // The pause event records that it came from the expanded player.
        assertEquals("expanded_player", AnalyticsInstance.fb.events.last { it.first == "audio_pause" }.second.getString("context"))
        assertTrue(Screen.waitFor { Screen.texts(root).contains("Play") })

        assertTrue(Screen.tap(root, "Sleep timer"))
        assertTrue(Screen.waitFor { Screen.tap(root, "15 minutes") })
        deliver()
        // While the timer runs, sleepAt holds a time in milliseconds later than now.
        assertTrue(service.playbackMan.sleepAt > System.currentTimeMillis())
        // The countdown's first value is read in the tap itself, so it may still be the full 15:00.
        assertTrue(Screen.waitFor { Screen.texts(root).any { it == "Sleeping in 15:00" || it.startsWith("Sleeping in 14:5") } })
        assertTrue(Screen.tap(root, "Turn off sleep timer"))
        deliver()
        // Turning the timer off resets sleepAt to zero.
        assertTrue(service.playbackMan.sleepAt == 0L)
    }

    @Test
    fun withAutoPlayOnHomeOpensPlayingTheFlow() {
        app.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).putBoolean("Auto_Play", true).commit()
        controller = Robolectric.buildService(PlayerService::class.java).create()
        val service = controller.get()
        appGraph().consentProvider.saveConsent(mapOf(ConsentCategory.entries.first() to true))
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PlayerService::class.java), service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Skips starts aimed at other services and takes the first one for PlayerService.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == PlayerService::class.java.name }
        service.onStartCommand(start, 0, 1)
        assertTrue(Screen.waitFor(15000) { service.mediaSession.controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING })
        // The flow that auto-play started makes r1 the active rec.
        assertEquals("r1", service.playbackMan.activeRepo.activeRecFlow.value?.uid)
    }
}
