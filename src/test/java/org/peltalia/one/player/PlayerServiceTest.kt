/*
 * Runs PlayerService under Robolectric against a local ContentServer stub. Tests drive it through
 * onStartCommand intents, the session callback, the media browser, the car bridge and a Cast
 * session. Then they wait for the session's playback state, the active rec's uid or the paths the
 * stub records. start points the app's preferences at the stub, clears the process-wide
 * FlowCacher, creates the service and grants consent, in that order. settle advances the main
 * looper and the clock in small steps until a condition holds, and background runs suspending
 * browser calls on another thread while settle keeps the looper turning. stop destroys the service
 * and closes the stub after each test.
 */
package org.peltalia.one.player

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.media.MediaMetadata
import android.os.Looper
import android.os.Process
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastContext
import com.waze.sdk.WazeAudioSdk
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.peltalia.gdpr.ConsentCategory
import org.peltalia.listening.data.model.toAppModel
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.base.viewmodel.UserAccountViewModel
import org.peltalia.one.di.appGraph
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.player.cache.CarbonAudioCache
import org.peltalia.one.player.cache.FlowCacher
import org.peltalia.one.player.mediabrowser.MediaBrowserPath
import org.peltalia.one.player.playback.CastPlayback2
import org.peltalia.stubs.ContentServer
import org.peltalia.util.SingletonHolder
import org.peltalia.wellefen.ProxyToAppBridge
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class PlayerServiceTest {
    /**
     * Every test reads server.requests, the request paths the stub has served, to prove which
     * calls the service made.
     */
    private val server = ContentServer(ContentServer.defaultData(), 0)
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var controller: ServiceController<PlayerService>

    private fun start(): PlayerService {
        // The content server preference is written before the service is created, so the service's
        // requests go to this stub.
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
        // The flow cacher is one per process; each test's app has its own listening database.
        SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(FlowCacher.singletonHolder, null)
        controller = Robolectric.buildService(PlayerService::class.java).create()
        // Consent is granted only after creation; withoutConsentTheSessionAsksForIt skips start to
        // see the service without it.
        appGraph().consentProvider.saveConsent(mapOf(ConsentCategory.entries.first() to true))
        return controller.get()
    }

    private fun PlayerService.send(action: String, extras: Intent.() -> Unit = {}) {
        // Calls onStartCommand directly with flags 0 and start id 1, so no intent passes through
        // the framework.
        onStartCommand(Intent(action).apply(extras), 0, 1)
    }

    /**
     * Null when the session has no playback state yet, so comparisons against a state are simply
     * false until playback begins.
     */
    private val PlayerService.state get() = mediaSession.controller.playbackState?.state
    private val PlayerService.activeUid get() = playbackMan.activeRepo.activeRecFlow.value?.uid

    /** The metadata the service gives its session now. */
    private fun PlayerService.metadata(): MediaMetadataCompat = runBlocking { playbackMan.metadata.first() }

    /**
     * Lets the main looper run and the clock move on in small steps (the player's thread waits on
     * the clock) until done holds or the time runs out.
     */
    private fun settle(timeoutMs: Long = 15000, done: () -> Boolean = { false }): Boolean {
        // The deadline is wall-clock time, not the looper's clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each pass moves the looper's clock by 10 ms while real time moves by at least 5 ms,
            // so settle(1000) spans at most about 200 passes and up to about 2 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // With the default done, this never returns true, so settle(n) just waits out n
            // milliseconds and returns false; callers use it that way after a timer is set.
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(5)
        }
    }

    /** Runs a suspending call off the main thread (its image loads answer there) while the main looper runs. */
    private fun <T> background(block: suspend () -> T): T {
        // Holds either the block's value or its exception, so getOrThrow can rethrow it on the
        // test thread.
        var result: Result<T>? = null
        val thread = Thread { result = runCatching { runBlocking { block() } } }
        thread.start()
        // A thread still alive after 20 s fails here, before result is read.
        assertTrue(settle(20000) { !thread.isAlive })
        return result!!.getOrThrow()
    }

    @After
    fun stop() {
        // controller is lateinit; a test that fails before start or buildService has nothing to
        // destroy.
        if (::controller.isInitialized) controller.destroy()
        server.close()
    }

    @Test
    fun listeningLinkPlaysTheServedAudioWithItsMetadata() {
        val service = start()
        service.send(PlayerService.ACTIVATE_REC_URL) { putExtra(PlayerService.KEY_RECS_URL, "nprone://listen?sharedMediaId=r1") }
        val playing = settle { service.state == PlaybackStateCompat.STATE_PLAYING }
        // The message carries the state, the active uid and the served paths, so a failure shows
        // how far playback got.
        assertTrue("${service.state} ${service.activeUid} ${server.requests}", playing)
        service.send(PlayerService.PAUSE)
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PAUSED })
        // Metadata is read after pausing, once the service has published it for the active rec.
        val metadata = service.metadata()
        assertEquals("The first story", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals("Morning Show", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
        assertTrue(server.requests.containsAll(listOf("/listening/recommendations", "/audio/one.wav")))
    }

    @Test
    fun pausePlayRewindAndNext() {
        val service = start()
        service.send(PlayerService.GET_RECOMMENDATION) { putExtra(PlayerService.KEY_GET_RECOMMENDATION_PARAMS, "sharedMediaId=r1") }
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING })
        val actions = service.mediaSession.controller.playbackState.actions
        // Both the skip-to-next and the pause bits must be set in the advertised action mask.
        assertTrue(actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L && actions and PlaybackStateCompat.ACTION_PAUSE != 0L)
        service.send(PlayerService.PAUSE)
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PAUSED })

        // Robolectric has no session server to carry a controller's transport controls (what
        // PLAY_REWIND and PLAY_NEXT send) to the session, so they go to its callback directly.
        val controls = service.playbackMan.mediaSessionCallback
        controls.onSeekTo(18000)
        controls.onRewind()
        // Seeking to 18000 and rewinding leaves 3000, so one rewind steps back 15000 ms.
        assertEquals(3000, service.playbackMan._playback.currentElapsed)

        // From paused, TOGGLE_PLAY resumes playback.
        service.send(PlayerService.TOGGLE_PLAY)
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING })
        service.send(PlayerService.PAUSE)
        // Skipping while paused is expected to start the next rec, r2, playing.
        controls.onSkipToNext()
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING && service.activeUid == "r2" })
        // The skipped rec is rated to the server.
        assertTrue(settle { server.requests.contains("/listening/ratings") })
    }

    @Test
    fun sleepAfterStopsPlayback() {
        val service = start()
        service.send(PlayerService.GET_RECOMMENDATION) { putExtra(PlayerService.KEY_GET_RECOMMENDATION_PARAMS, "sharedMediaId=r1") }
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING })
        service.send(PlayerService.SLEEP_AFTER) { putExtra(PlayerService.SLEEP_AFTER_MILLISECONDS, 300) }
        // A nonzero sleepAt shows the 300 ms timer was set.
        assertTrue(service.playbackMan.sleepAt > 0)
        // One second of waiting lets the 300 ms timer fire.
        settle(1000)
        assertEquals(PlaybackStateCompat.STATE_STOPPED, service.state)
        // After firing, sleepAt drops back to 0.
        assertEquals(0L, service.playbackMan.sleepAt)

        // Sleep after the current item: it plays to its end, then the next is only made ready.
        service.send(PlayerService.PLAY)
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING })
        service.send(PlayerService.SLEEP_AFTER_CURRENT)
        // Seeking to 19500 brings the item near its end so it finishes within the wait.
        service.playbackMan.mediaSessionCallback.onSeekTo(19500)
        // The flag clears once the item ends.
        assertTrue(settle { !service.playbackMan.sleepAfterCurrent })
        settle(1000)
        assertEquals("r2", service.activeUid)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, service.state)
    }

    @Test
    fun withContinuousPlayOffTheNextItemWaitsAtTheEnd() {
        val service = start()
        // Continuous play is turned off after start but before playback, and the service is
        // expected to read it when the item ends.
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit().putBoolean("Continuous_Play", false).commit()
        service.send(PlayerService.GET_RECOMMENDATION) { putExtra(PlayerService.KEY_GET_RECOMMENDATION_PARAMS, "sharedMediaId=r1") }
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING })
        // The seek brings the end of r1 close; r2 then becomes active but is not expected to play.
        service.playbackMan.mediaSessionCallback.onSeekTo(19500)
        assertTrue(settle { service.activeUid == "r2" })
        settle(1000)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, service.state)
    }

    @Test
    fun onlyWazesActionStartsTheWazeHandOver() {
        val service = start()
        // The analytics properties outlive a single service, so the key is removed to make the
        // first null check meaningful.
        AnalyticsInstance.fb.userProperties.remove("uses_waze")
        // The service's own start and its notification's intents carry no Waze action.
        service.onStartCommand(Intent(context, PlayerService::class.java), 0, 1)
        assertNull(AnalyticsInstance.fb.userProperties["uses_waze"])
        // Only this action string is expected to set uses_waze.
        service.send("org.peltalia.one.waze.INIT")
        assertEquals("true", AnalyticsInstance.fb.userProperties["uses_waze"])
        // WazeAudioSdk.last() returns the most recent SDK set-up, which must have been given the
        // service as its context.
        assertEquals(service, WazeAudioSdk.last().context)
    }

    @Test
    fun unknownBrowserGetsTheEmptyRootAndTheAppTheTree() {
        val service = start()
        // Installs a package under uid 12345 with a signature of its own, so the service can look
        // up the caller it does not recognise.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.unknown"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.unknown"; uid = 12345 }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0a0b0c"))
        })
        // The unknown caller gets EMPTY_ROOT, and a disallowed_media_browser event is expected in
        // the analytics log.
        assertEquals("EMPTY_ROOT", service.onGetRoot("com.example.unknown", 12345, null)!!.rootId)
        assertTrue(AnalyticsInstance.fb.events.any { it.first == "disallowed_media_browser" })
        // The app's own package and process uid get the full root.
        assertEquals("NPR_ONE_AUTOS_ROOT", service.onGetRoot(context.packageName, Process.myUid(), null)!!.rootId)
    }

    @Test
    fun notificationActionsReachTheService() {
        val service = start()
        service.send(PlayerService.GET_RECOMMENDATION) { putExtra(PlayerService.KEY_GET_RECOMMENDATION_PARAMS, "sharedMediaId=r1") }
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING })
        // Robolectric has no session server to pass the session's metadata on to controllers; the
        // test does it for the notification's controller.
        val fwController = service.notifMan.mediaController!!.mediaController as android.media.session.MediaController
        shadowOf(fwController).setMetadata(service.metadata().mediaMetadata as MediaMetadata)
        val notification = service.notifMan.notification()
        val titles = notification.actions.map { it.title.toString() }
        // All four titles must be present; the list is printed on failure.
        assertTrue(titles.toString(), titles.containsAll(listOf("Rewind 15", "Pause", "Skip", "Close")))

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each read of nextStartedService removes one queued intent, so this empties the queue and
        // the next one read comes from the Pause action.
        while (app.nextStartedService != null) continue
        notification.actions.first { it.title == "Pause" }.actionIntent.send()
        val sent = app.nextStartedService
        assertEquals(PlayerService.PAUSE, sent.action)
        // Start id 2 follows the earlier start.
        service.onStartCommand(sent, 0, 2)
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PAUSED })
    }

    @Test
    fun browseTreeListsAudioModulesAndPlaysAnItemById() {
        val service = start()
        val browser = service.mediaBrowser
        // Browser calls run through background so the main looper keeps turning while they wait.
        val root = background { browser.root() }
        // The stub data yields a single Home tab whose media id has the form NAV_ITEM=home.
        assertEquals(listOf("Home"), root.map { it.description.title.toString() })
        assertEquals("NAV_ITEM=home", root.single().mediaId)
        // The tab's served icon is cached by then, so the root shows it and is not announced again.
        assertTrue(server.requests.contains("/images/home-on.png"))
        assertTrue(background { browser.root() }.single().description.iconUri != null)

        // The cast throws if the id does not parse to a Modules path, which fails the test.
        val path = MediaBrowserPath.parse(root.single().mediaId!!) as MediaBrowserPath.Modules
        val modules = background { browser.navItemModules(path) }
        // Takes the first module the tree marks browsable.
        val module = modules.first { it.isBrowsable }
        val items = background { browser.moduleItems(MediaBrowserPath.parse(module.mediaId!!) as MediaBrowserPath.ModuleItems) }
        assertTrue(items.all { it.isPlayable })
        // A module id the cached list no longer holds has no items.
        assertTrue(background { browser.moduleItems(MediaBrowserPath.ModuleItems(path.navItemId, "gone")) }.isEmpty())

        // Playing an item by its media id plays the rec the tree keeps for it.
        service.playbackMan.mediaSessionCallback.onPlayFromMediaId(items.first().mediaId!!, null)
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING && service.activeUid == "e1" })
    }

    @Test
    fun audioThatFailsMovesOnToTheNextRec() {
        val service = start()
        // Fetches the stub's real recommendation list with the app's HTTP client and converts the
        // first item; the cast to Success fails the test if the request did not succeed.
        val broken = runBlocking {
            (appGraph().httpClient.get("listening/recommendations", org.peltalia.listening.data.model.AudioItemListDocument.serializer())
                as org.peltalia.base.data.repo.remote.Success).data.items.first()
        }.toAppModel(org.peltalia.base.data.model.standardDateFormatter()).copy(uid = "broken", bestAudioUrl = "audio/missing.wav")
        service.send(PlayerService.ACTIVATE_RECOMMENDATION) { putExtra(PlayerService.KEY_RECOMMENDATION, broken) }
        // The failed rec is timed out and the flow goes on with the next recommendation.
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING && service.activeUid == "r1" })
        // Proves the service did try the missing audio before moving on.
        assertTrue(server.requests.contains("/audio/missing.wav"))
    }

    @Test
    fun withoutConsentTheSessionAsksForIt() {
        // The remote settings say consent applies (stored before the app can fetch them).
        (URL(server.baseUrl() + "remoteconfig").openConnection() as HttpURLConnection).apply {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write(File("stubs/server/data/remoteconfig.json").readText().replace("\"is_gdpr\": false", "\"is_gdpr\": true").toByteArray()) }
        }.responseCode
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
        // The service is built by hand, not through start, so no consent is saved before the
        // request.
        controller = Robolectric.buildService(PlayerService::class.java).create()
        val service = controller.get()
        service.send(PlayerService.GET_RECOMMENDATION) { putExtra(PlayerService.KEY_GET_RECOMMENDATION_PARAMS, "sharedMediaId=r1") }
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_ERROR })
        // The session reports missing consent as an error with the authentication-expired code.
        assertEquals(PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED, service.mediaSession.controller.playbackState.errorCode)
        // Saving consent afterwards is expected to let the waiting request go on to play.
        appGraph().consentProvider.saveConsent(mapOf(ConsentCategory.entries.first() to true))
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING })
    }

    @Test
    fun aSearchHitPlaysTheRecItNames() {
        val service = start()
        // This helper starts the service with an intent, which Robolectric only queues.
        getAndPlayRecommendation(context, "ep-tides:a-tides", "Harbor Hours: the tides of spring", "SEARCH")
        // Reads queued intents until none remain and delivers the last; last throws if nothing was
        // queued.
        service.onStartCommand(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.last(), 0, 1)
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING && service.activeUid == "ep-tides:a-tides" })
    }

    @Test
    fun theCarsNewsAndPlaylistPlayWhatTheCarDocumentsHold() {
        val service = start()
        val bridge = ProxyToAppBridge(context)
        assertTrue(bridge.PlaylistHasEntries())
        // Each bridge call is paired with the uid its car document is expected to start.
        for ((choose, uid) in listOf<Pair<() -> Unit, String>>({ bridge.PlayHourlyNews() } to "r1", { bridge.PlayPlaylist() } to "e1")) {
            choose()
            // Takes the newest queued intent with the ACTIVATE_REC_URL action; last throws if none
            // matches.
            val sent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.last { it.action == PlayerService.ACTIVATE_REC_URL }
            service.onStartCommand(sent, 0, 1)
            assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING && service.activeUid == uid })
        }
        // Both car endpoints must have been requested.
        assertTrue(server.requests.containsAll(listOf("/car/newscast", "/car/playlist")))
    }

    @Test
    fun theCarKeepsTheListsThatLoadWhenTheTopicsDoNot() {
        start()
        (URL(server.baseUrl() + "car/topics").openConnection() as HttpURLConnection).apply { requestMethod = "DELETE" }.responseCode
        val bridge = ProxyToAppBridge(context)
        // Station ids and programs still load while topics stays null.
        assertTrue(bridge.stationIds!!.isNotEmpty() && bridge.programs!!.any())
        assertNull(bridge.topics)
    }

    @Test
    fun signedInTheCastHandOverLoadsThePlayingItem() {
        val service = start()
        // Signs in with the app's view model; the wait below holds until an account of that type
        // has an OAuth token.
        UserAccountViewModel(RuntimeEnvironment.getApplication()).signIn {}
        val accounts = AccountManager.get(context)
        assertTrue(settle { accounts.getAccountsByType("org.peltalia").any { accounts.peekAuthToken(it, "org.peltalia.oauth") != null } })
        service.send(PlayerService.GET_RECOMMENDATION) { putExtra(PlayerService.KEY_GET_RECOMMENDATION_PARAMS, "sharedMediaId=r2") }
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING && service.activeUid == "r2" })
        val sessions = CastContext.getSharedInstance(context).sessionManager
        sessions.startSession(CastDevice("Living room"))
        val session = sessions.currentCastSession
        // Waits for a message on the app's namespace that carries recommendationToPlay.
        assertTrue(settle { session.sentMessages.any { it[0] == NAMESPACE && JSONObject(it[1]).has("recommendationToPlay") } })
        // The last such message is checked, so a later hand-over supersedes an earlier one.
        val sent = JSONObject(session.sentMessages.last { JSONObject(it[1]).has("recommendationToPlay") }[1])
        assertEquals("r2", sent.getJSONObject("recommendationToPlay").getJSONObject("attributes").getString("uid"))
        // The receiver's media client must also have media loaded.
        assertTrue(session.remoteMediaClient.loadedMedia != null)
        // Ending the session at the end keeps later tests from seeing a live Cast session.
        sessions.endCurrentSession(true)
    }

    @Test
    fun castSessionTakesPlaybackAndTheReceiverActivatesARec() {
        val service = start()
        service.send(PlayerService.GET_RECOMMENDATION) { putExtra(PlayerService.KEY_GET_RECOMMENDATION_PARAMS, "sharedMediaId=r1") }
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING })
        val sessions = CastContext.getSharedInstance(context).sessionManager
        sessions.startSession(CastDevice("Living room"))
        // Starting the session replaces the local playback with CastPlayback2; the cast fails
        // otherwise.
        val cast = service.playbackMan._playback as CastPlayback2
        assertEquals("Living room", cast.deviceName())
        // Signed out nothing is loaded on the receiver, so a seek is kept for the next load.
        service.playbackMan.mediaSessionCallback.onSeekTo(5000)
        assertEquals(5000, cast.currentElapsed)
        // The app's commands reach the receiver on the app's namespace, and its messages come back.
        service.playbackMan.mediaSessionCallback.onSkipToNext()
        val session = sessions.currentCastSession
        assertTrue(session.sentMessages.any { it[0] == NAMESPACE && JSONObject(it[1]).optString("command") == "skip" })
        // The first item of the stub's recommendation file is r1, which the receiver then reports
        // as active.
        val doc = JSONObject(File("stubs/server/data/listening/recommendations.json").readText()).getJSONArray("items").getJSONObject(0)
        // A message that is no JSON is dropped without an uncaught exception.
        val uncaught = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        // Uncaught exceptions from any thread are collected here, and the previous handler is kept
        // to put back.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        // The non-JSON message is sent first, so a crash on it would show up as an uncaught
        // exception.
        session.receiverSends(NAMESPACE, "not json")
        session.receiverSends(NAMESPACE, JSONObject().put("activeRecommendation", doc).toString())
        assertTrue(settle { service.activeUid == "r1" })
        // The handler is put back before the collected list is checked.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), uncaught)
        sessions.endCurrentSession(true)
        // Once the session ends, playback returns to Exo2Playback.
        assertTrue(service.playbackMan._playback is org.peltalia.one.player.playback.Exo2Playback)
    }

    @Test
    fun theCacheFillsWithTheNextItemWhichPlaysFromIt() {
        val service = start()
        service.send(PlayerService.GET_RECOMMENDATION) { putExtra(PlayerService.KEY_GET_RECOMMENDATION_PARAMS, "sharedMediaId=r1") }
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING })
        // r2 comes next; its audio is downloaded ahead.
        val cache = CarbonAudioCache(context).mFileCache
        assertTrue(settle { cache.getFile("audio/one.wav") != null })
        // Counts fetches of the file before the skip, to compare after.
        val fetched = server.requests.count { it == "/audio/one.wav" }
        service.playbackMan.mediaSessionCallback.onSkipToNext()
        assertTrue(settle { service.state == PlaybackStateCompat.STATE_PLAYING && service.activeUid == "r2" })
        // An unchanged count means r2 played from the cache, not from a new download.
        assertEquals(fetched, server.requests.count { it == "/audio/one.wav" })
    }

    @Test
    fun browserSearchListsTheSearchHits() {
        val service = start()
        // search runs through background as the other browser calls do, and the titles are printed
        // on failure.
        val hits = background { service.mediaBrowser.search("harbor") }
        assertTrue(hits.map { it.description.title.toString() }.toString(), hits.any { it.description.title.toString() == "Harbor Hours: the tides of spring" })
    }

    private companion object {
        /**
         * Cast messages from the app and from the receiver are told apart from others by this
         * namespace.
         */
        const val NAMESPACE = "urn:x-cast:org.peltalia.one.cast"
    }
}
