/*
 * Drives the app's car integration under Robolectric by acting as the head unit. Before each test,
 * fixture JSON is served from a local ContentServer. carConnects starts the Bluetooth router
 * service, connects a fake device to its listening socket and starts a reader thread that splits
 * the app's output into packets on the fromApp queue. Tests write frames with send and take
 * replies with next, filtered by command, so carConnects must run before any send. The second test
 * checks the lock screen activity on its own.
 */
package org.peltalia.wellefen

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothServerSocket
import android.content.Context
import android.content.Intent
import com.wellefen.android.transport.SerialServer
import com.wellefen.cir.SystemAttributes
import com.wellefen.cir.WellefenConnect
import com.wellefen.cir.WellefenPacket
import com.wellefen.cir.WellefenPacketFactory
import android.os.Looper
import java.io.DataInputStream
import java.time.Duration
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The test plays the head unit on the Bluetooth link the router listens on. */
@RunWith(RobolectricTestRunner::class)
class CarSessionTest {
    /**
     * This is a getter, so the application is fetched on every access rather than kept from
     * construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    /**
     * This is assigned only in carConnects, so calling send before carConnects throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toApp: OutputStream
    /**
     * The reader thread in carConnects fills this queue and next drains it, so the queue is shared
     * between two threads.
     */
    private val fromApp = LinkedBlockingQueue<WellefenPacket>()

    @Before
    fun serve() {
        // Each test gets a fresh temporary directory, and the fixture files live under its car
        // subdirectory.
        val data = Files.createTempDirectory("car")
        Files.createDirectories(data.resolve("car"))
        // Writes one fixture, for example doc("topics", …), to car/topics.json.
        fun doc(name: String, json: String) = Files.writeString(data.resolve("car/$name.json"), json)
        doc("stations", """[{"id":"s1","name":"Station One","callLetters":"WONE","mp3Streams":["http://x/1.mp3"]},
            {"id":"s2","name":"Station Two","callLetters":"WTWO","mp3Streams":["http://x/2.mp3"]}]""")
        doc("programs", """[{"name":"Morning Show","url":"http://x/morning"}]""")
        doc("topics", """[{"title":"Science","url":"http://x/science"}]""")
        // The playlist fixture has an empty items array, so no playlist entries are served.
        doc("playlist", """{"items":[]}""")
        server = ContentServer(data, 0)
        // The server's base URL is stored under content_server in this preferences file, so code
        // that reads that preference fetches from the local server.
        app.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
    }

    @After
    fun stop() = server.close()

    /** Frames are built in this JVM, so the shared connection's message number is moved on. */
    private fun send(frame: CharArray) {
        WellefenConnect.getInstance().newMessageNumber
        // Each char becomes one byte holding its low 8 bits. This matches how the reader thread
        // widens each byte back to a char.
        toApp.write(ByteArray(frame.size) { frame[it].code.toByte() })
        toApp.flush()
    }

    private fun next(command: Int): WellefenPacket? {
        // The deadline is 5 seconds from the call, and null is returned if no match arrives by
        // then. Callers apply !! so that a timeout fails the test.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            // Screen.waitFor(50) runs between polls, so each loop pass spends that wait plus up to
            // 10 ms polling.
            Screen.waitFor(50)
            val p = fromApp.poll(10, TimeUnit.MILLISECONDS) ?: continue
            // Packets with any other command are discarded, not put back, so a later next call
            // cannot see them.
            if (p.primaryTag.command == command) return p
        }
        return null
    }

    /**
     * NUL characters are stripped so that padded label fields compare equal to plain strings such
     * as "WONE".
     */
    private fun label(p: WellefenPacket) = String(p.getPayloadForSubtag(2)).replace("\u0000", "")

    private fun carConnects() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val router = Robolectric.buildService(WellefenBluetoothService::class.java).create().startCommand(0, 1).get()
        // The main looper is idled for a second so the router's startup work runs before the wait
        // on the server state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Screen.waitFor { SerialServer.getGlobalInstance()?.state == 1 })
        // The private serverSocket field is read by reflection, so renaming that field in
        // SerialServer breaks this helper.
        val listening = SerialServer::class.java.getDeclaredField("serverSocket")
            .apply { isAccessible = true }.get(SerialServer.getGlobalInstance()) as BluetoothServerSocket
        val car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        // Connecting the device to the listening socket gives the socket whose streams connect the
        // test and the app.
        val socket = shadowOf(listening).deviceConnected(car)
        toApp = shadowOf(socket).inputStreamFeeder
        val sink = DataInputStream(shadowOf(socket).outputStreamSink)
        // The thread is a daemon and loops forever on blocking reads, so it does not keep the test
        // JVM alive.
        Thread {
            while (true) {
                val frame = CharArray(0).toMutableList()
                // Bytes before a 0xFE marker are skipped, so each frame starts at 0xFE.
                while (sink.read() != 0xFE) Unit
                frame += 0xFE.toChar()
                val head = ByteArray(8).also { sink.readFully(it) }
                head.forEach { frame += (it.toInt() and 0xFF).toChar() }
                // The last header byte is the length. If its high bit is set, its low 7 bits count
                // the big-endian length bytes that follow. For example, 0x82 followed by 0x01 0x2C
                // gives a length of 300.
                var length = head[7].toInt() and 0xFF
                if (length and 0x80 != 0) {
                    val more = ByteArray(length and 0x7F).also { sink.readFully(it) }
                    more.forEach { frame += (it.toInt() and 0xFF).toChar() }
                    length = more.fold(0) { n, b -> (n shl 8) or (b.toInt() and 0xFF) }
                }
                // After the length, length + 3 more bytes complete the frame. In the example above
                // that is 303 bytes.
                ByteArray(length + 3).also { sink.readFully(it) }.forEach { frame += (it.toInt() and 0xFF).toChar() }
                fromApp.add(WellefenPacket.construct(frame.toCharArray(), true))
            }
        }.apply { isDaemon = true }.start()
        assertTrue(Screen.waitFor { SerialServer.getGlobalInstance().state == 3 })
        assertTrue(router != null)
    }

    @Test
    fun carConnectOpensLockScreenAndTheSessionRefusesWithoutTheKey() {
        carConnects()
        // No session service is registered yet, so this first connect is expected to start
        // WellefenActivity.
        send(WellefenPacketFactory.connect("car".toCharArray(), 1000))
        assertTrue(Screen.waitFor {
            shadowOf(app).nextStartedActivity?.component?.className == WellefenActivity::class.java.name
        })

        // The session service registers with the router through the start broadcast.
        val session = Robolectric.buildService(WellefenService::class.java).create().startCommand(0, 1).get()
        // Started-service intents are taken in order until the router's start intent appears.
        // first() throws if the sequence runs out without a match.
        val start = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == WellefenBluetoothService::class.java.name }
        // Delivering that intent to a router instance with startId 2 is what registers the session
        // with the router.
        Robolectric.buildService(WellefenBluetoothService::class.java, start).create().startCommand(0, 2)
        Screen.waitFor(1000)

        send(WellefenPacketFactory.connect("car".toCharArray(), 1000))
        Screen.waitFor(1000)
        assertFalse(WellefenConnect.getInstance().isConnected)
        // This drains the whole queue and expects no packet with command 1 after the connect
        // without the key.
        assertEquals(null, generateSequence { fromApp.poll() }.firstOrNull { it.primaryTag.command == 1 })

        // Behind the check: the test marks the connection acknowledged, the car describes itself.
        WellefenConnect.getInstance().isConnected = true
        val attributes = SystemAttributes().apply {
            setSystemAttribute(SystemAttributes.MAX_FUNCTION_BUTTONS, 3)
            setSystemAttribute(21, 2)
        }
        send(attributes.constructPacket())
        // The three next calls run in list order, so the labels must arrive in the order Stations,
        // Programs, More.
        val main = listOf(next(27), next(27), next(27)).map { label(it!!) }
        assertEquals(listOf("Stations", "Programs", "More"), main)

        // Stations is button 1: its bank lists the stations.
        send(WellefenPacketFactory.user_select(1.toChar(), 0.toChar()))
        assertEquals(listOf("WONE", "WTWO"), listOf(next(27), next(27)).map { label(it!!) })

        // The car's play/pause, next and previous reach the player: its own component and action names.
        for ((key, action) in listOf(0 to PlayerService.TOGGLE_PLAY, 4 to PlayerService.PLAY_NEXT, 5 to PlayerService.PLAY_PREVIOUS)) {
            send(WellefenPacketFactory.transp_contrl(key.toChar()))
            var started: Intent? = null
            assertTrue(Screen.waitFor {
                // Intents with ACTIVATE_REC_URL are ignored, so only a transport action counts as
                // the match.
                started = generateSequence { shadowOf(app).nextStartedService }
                    .firstOrNull { it.component?.className == PlayerService::class.java.name && it.action != PlayerService.ACTIVATE_REC_URL }
                started != null
            })
            assertEquals(action, started!!.action)
            // resolveService succeeds only if the started intent matches a service declared for
            // the app.
            assertTrue(app.packageManager.resolveService(started!!, 0) != null)
        }

        // The car asks for the first button's icon; the app answers (an ack) with the image's bytes.
        send(WellefenPacketFactory.getArtwork(0x81.toChar()))
        val art = next(14)!!
        assertEquals(0x80, art.primaryTag.header)
        // The size check only rules out an empty or tiny reply, not the exact image.
        assertTrue(art.buffer.size > 100)

        // The player glue's display update reaches the car's display lines.
        app.sendBroadcast(Intent(WellefenService.WELLEFEN + "display.update").setPackage(app.packageName)
            .putExtra(WellefenService.WELLEFEN + "display_string_array", arrayOf("Morning Show", "Live")))
        val lines = next(21)!!
        assertTrue(String(lines.buffer).contains("Morning Show"))
        // Every receiver registered for the register, reply or display.update action must use
        // RECEIVER_NOT_EXPORTED. If no such receiver is registered, the list is empty and the
        // assertion fails.
        assertEquals(listOf(Context.RECEIVER_NOT_EXPORTED), shadowOf(app).registeredReceivers.filter { w -> listOf("com.lvio.android.register", com.wellefen.android.WellefenConnectBaseService.whereToReply, WellefenService.WELLEFEN + "display.update").any { w.intentFilter.hasAction(it) } }.map { it.flags }.distinct())
        session.onDestroy()
    }

    @Test
    fun lockScreenShowsItsPageBlocksBackAndDisconnectEndsIt() {
        // The session service answers the lock screen's bind with its Messenger.
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, WellefenService::class.java),
            android.os.Messenger(android.os.Handler(Looper.getMainLooper())).binder)
        val lock = Robolectric.buildActivity(WellefenActivity::class.java).setup().get()
        val page = lock.findViewById<android.webkit.WebView>(org.peltalia.R.id.wellefenStoredLockScreen)
        assertEquals("file:///android_asset/lockscreenWellefen.html", shadowOf(page!!).lastLoadedUrl)
        assertTrue(app.assets.open("lockscreenWellefen.html").readBytes().isNotEmpty())
        // onKeyDown must return true for Back, which consumes the key, and the activity must stay
        // open.
        assertTrue(lock.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK)))
        assertFalse(lock.isFinishing)
        // Pressing Disconnect must both finish the lock screen and stop the WellefenService.
        lock.findViewById<android.widget.Button>(org.peltalia.R.id.wellefenDisconnect)!!.performClick()
        assertTrue(lock.isFinishing)
        assertEquals(WellefenService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
