/*
 * Exercises the car integration in process. A temporary content directory and server back the app,
 * and SyncReceiver broadcasts start FordSyncProxyService, whose worker thread builds a
 * SyncProxyALM that records each request. The test then calls that proxy's listener as the car
 * would, and checks the recorded requests, the player intents started and the saved presets. The
 * service's work runs on its own HandlerThread, so every check idles that looper as well as the
 * main one before it reads results.
 */
package org.peltalia.ford_sync

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.HandlerThread
import com.ford.syncV4.proxy.SyncProxyALM
import com.ford.syncV4.proxy.rpc.Choice
import com.ford.syncV4.proxy.rpc.OnButtonPress
import com.ford.syncV4.proxy.rpc.OnCommand
import com.ford.syncV4.proxy.rpc.OnHMIStatus
import com.ford.syncV4.proxy.rpc.PerformInteractionResponse
import com.ford.syncV4.proxy.rpc.RPCRequest
import com.ford.syncV4.proxy.rpc.enums.AudioStreamingState
import com.ford.syncV4.proxy.rpc.enums.ButtonName
import com.ford.syncV4.proxy.rpc.enums.ButtonPressMode
import com.ford.syncV4.proxy.rpc.enums.HMILevel
import com.ford.syncV4.proxy.rpc.enums.Result
import com.ford.syncV4.proxy.rpc.enums.TriggerSource
import java.nio.file.Files
import java.util.Vector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.Screen
import org.peltalia.one.player.PlayerService
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SYNC stand-in plays the car in process: it keeps the app's requests and fires the car's callbacks. */
@RunWith(RobolectricTestRunner::class)
class SyncSessionTest {
    /**
     * A getter, so each use reads the application Robolectric gives the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer

    @Before
    fun serve() {
        val data = Files.createTempDirectory("sync")
        Files.createDirectories(data.resolve("car"))
        // Each document lands at car/<name>.json under the served root; doc("topics", ...) writes
        // car/topics.json.
        fun doc(name: String, json: String) = Files.writeString(data.resolve("car/$name.json"), json)
        doc("stations", """[{"id":"s1","name":"Station One","callLetters":"WONE","mp3Streams":["http://x/1.mp3"]},
            {"id":"s2","name":"Station Two","callLetters":"WTO","mp3Streams":["http://x/2.mp3"]}]""")
        doc("programs", """[{"name":"Morning Show","url":"http://x/morning"}]""")
        doc("topics", """[{"title":"Science","url":"http://x/science"}]""")
        doc("playlist", """{"items":[]}""")
        server = ContentServer(data, 0)
        app.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
    }

    @After
    fun stop() = server.close()

    /**
     * Reads the proxy built last; .requests would fail while none exists, which is why the first
     * check waits for SyncProxyALM.last.
     */
    private fun requests(name: String): List<RPCRequest> = SyncProxyALM.last.requests.filter { it.functionName == name }

    @Test
    fun commandsChoicesAndPresetsReachTheBridgeAndTwoLinesShow() {
        // Bluetooth reports on with one bonded device, so the adapter has a paired device for
        // whatever asks.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice("00:11:22:33:44:55")))
        // The station played within the last hour is saved; the car's return resumes it.
        app.getSharedPreferences(FordSyncProxyService.STATE, Context.MODE_PRIVATE).edit()
            .putLong("org.peltalia.android.ford_sync.state_timestamp", System.currentTimeMillis())
            .putInt("org.peltalia.android.ford_sync.state_active_command", FordSyncProxyService.COMMAND_STATIONS)
            .putString("org.peltalia.android.ford_sync.state_active_item_id", "s1").commit()
        // Bluetooth switched on tells the service it is connected.
        SyncReceiver().onReceive(app, Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        // nextStartedService pops from the queue, so the start that the ACL broadcast causes is
        // read separately below.
        assertTrue(shadowOf(app).nextStartedService.getBooleanExtra(SyncReceiver.BLUETOOTH_CONNECTED, false))
        SyncReceiver().onReceive(app, Intent(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED))
        val start = shadowOf(app).nextStartedService
        assertEquals(FordSyncProxyService::class.java.name, start.component!!.className)

        // The service is built with the popped intent and given it through startCommand(0, 1), as
        // start id 1, after create().
        val service = Robolectric.buildService(FordSyncProxyService::class.java, start).create().startCommand(0, 1).get()
        // The worker HandlerThread is private, so reflection reads it; its looper is needed so
        // that the waits can idle it.
        val worker = FordSyncProxyService::class.java.getDeclaredField("handlerThread")
            .apply { isAccessible = true }.get(service) as HandlerThread
        // Each check idles the worker looper and then evaluates done, while waitFor idles the main
        // looper between tries, for up to 10 s.
        fun settle(done: () -> Boolean) = Screen.waitFor(10000) { shadowOf(worker.looper).idle(); done() }
        assertTrue(settle { SyncProxyALM.last != null })
        val car = SyncProxyALM.last.listener()

        // The assertions below expect this first HMI_FULL, audible status to bring the menu
        // commands, the Show and the resumed station.
        car.onOnHMIStatus(OnHMIStatus(HMILevel.HMI_FULL, AudioStreamingState.AUDIBLE))
        assertTrue(settle { requests("Show").isNotEmpty() })
        // The commands are compared in the order the requests were recorded, so a different order
        // of AddCommand calls fails here.
        assertEquals(listOf("Stations", "Programs", "Topics", "Playlist", "Hourly newscast"),
            requests("AddCommand").map { it.parameters["menuName"] })
        assertEquals("Peltalia One", requests("Show").first().parameters["mainField1"])
        // generateSequence pops started intents until one matches, so intents consumed here are
        // gone for the later checks; the saved s1 state, stamped with the current time, is what
        // the match expects.
        assertTrue(settle {
            generateSequence { shadowOf(app).nextStartedService }
                .any { it.getStringExtra(PlayerService.KEY_RECS_URL) == "http://x/1.mp3" }
        })

        // The Stations menu command opens the station choice set; choosing a station plays it.
        car.onOnCommand(OnCommand(FordSyncProxyService.COMMAND_STATIONS, TriggerSource.TS_MENU))
        assertTrue(settle { requests("PerformInteraction").isNotEmpty() })
        // WONE is the callLetters of s1 in the stations document.
        assertEquals("Say or choose a station, such as WONE", requests("PerformInteraction").first().parameters["initialPrompt"])
        // Choices from every CreateInteractionChoiceSet request are flattened, and the one named
        // Station One supplies the id the car answers with.
        @Suppress("UNCHECKED_CAST")
        val station = requests("CreateInteractionChoiceSet").flatMap { it.parameters["choiceSet"] as Vector<Choice> }
            .first { it.menuName == "Station One" }
        // Answers the interaction as the car would, with SUCCESS and that choice id.
        car.onPerformInteractionResponse(PerformInteractionResponse(Result.SUCCESS, station.choiceID))
        // The extra key is written out here; it has to equal PlayerService.KEY_RECS_URL, which the
        // earlier wait uses, for both checks to look at the same extra.
        assertTrue(settle {
            generateSequence { shadowOf(app).nextStartedService }
                .any { it.getStringExtra("org.peltalia.one.player.KEY_RECS_URL") == "http://x/1.mp3" }
        })

        // The car's OK button reaches the player as its play/pause action.
        car.onOnButtonPress(OnButtonPress(ButtonName.OK, ButtonPressMode.SHORT))
        // Passes only for a TOGGLE_PLAY intent addressed to PlayerService by class name.
        assertTrue(settle {
            generateSequence { shadowOf(app).nextStartedService }.any {
                it.action == PlayerService.TOGGLE_PLAY && it.component?.className == PlayerService::class.java.name
            }
        })

        // A long press of preset 1 saves the playing station there.
        car.onOnButtonPress(OnButtonPress(ButtonName.PRESET_1, ButtonPressMode.LONG))
        // Presets are kept in their own preferences file, keyed by the preset number as a string,
        // so preset 1 holds s1.
        assertTrue(settle {
            app.getSharedPreferences("org.peltalia.android.presets", Context.MODE_PRIVATE).getString("1", null) == "s1"
        })
        // In preset mode a long press saves the preset's station on the pressed preset.
        car.onOnButtonPress(OnButtonPress(ButtonName.PRESET_1, ButtonPressMode.SHORT))
        // No wait between the two presses: both are queued, and the wait below runs them in order.
        car.onOnButtonPress(OnButtonPress(ButtonName.PRESET_2, ButtonPressMode.LONG))
        assertTrue(settle {
            app.getSharedPreferences("org.peltalia.android.presets", Context.MODE_PRIVATE).getString("2", null) == "s1"
        })
    }

    @Test
    fun lockScreenShowsItsPageBlocksBackAndDisconnectClosesTheProxy() {
        // The lock screen is built with the extra that asks for the lock.
        val lock = Robolectric.buildActivity(SyncLockScreenActivity::class.java,
            Intent(app, SyncLockScreenActivity::class.java).putExtra("org.peltalia.android.fordsync.proxy_wants_lock", true))
            .setup().get()
        val page = lock.findViewById<android.webkit.WebView>(org.peltalia.R.id.storedLockScreen)!!
        assertEquals("file:///android_asset/lockscreen.html", shadowOf(page).lastLoadedUrl)
        // onKeyDown returning true means Back was consumed, so the lock screen doesn't let Back
        // through.
        assertTrue(lock.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK)))
        lock.findViewById<android.widget.Button>(org.peltalia.R.id.disconnect)!!.performClick()
        // The disconnect button's effect is checked as the last broadcast the application sent.
        assertEquals(FordSyncProxyService.ACTION_CLOSE_PROXY, shadowOf(app).broadcastIntents.last().action)
    }
}
