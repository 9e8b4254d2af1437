package org.peltalia

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.one.StartActivity
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.player.PlayerService
import org.peltalia.one.player.viewmodel.PlayerViewModel
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the app at its launcher against the content server
 * stand-in (at the screen size -Dqualifiers gives, if any), prints each screen's texts, taps the
 * texts given in -Dtaps (comma separated) in turn,
 * and writes the last screen to target/screen.png. As the host does, a service the app starts is
 * created once, bound by the screens' media browser, and handed each intent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val services = mutableMapOf<String, Service>()

    private fun deliverServices() = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.forEach { intent ->
        val service = services.getOrPut(intent.component!!.className) {
            val type = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
            Robolectric.buildService(type, intent).create().get().also {
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    intent.component, it.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
            }
        }
        service.onStartCommand(intent, 0, 1)
    }

    /** The system hands the player's session metadata to the screen's controller (Robolectric's session keeps it). */
    private fun handOnMetadata(activity: Activity) {
        val service = services[PlayerService::class.java.name] as PlayerService? ?: return
        val controller = (activity as? HomeActivity)?.let { ViewModelProvider(it)[PlayerViewModel::class.java].controller } ?: return
        val metadata = runBlocking { service.playbackMan.metadata.first() }.mediaMetadata as MediaMetadata
        shadowOf(controller.mediaController as MediaController).executeOnMetadataChanged(metadata)
    }

    @Test
    fun run() {
        ContentServer(ContentServer.defaultData(), 0).use { server ->
            val context: Context = RuntimeEnvironment.getApplication()
            context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
                .putString("content_server", server.baseUrl()).commit()
            System.getProperty("qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
            var activity: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            val taps = System.getProperty("taps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            for (step in 0..taps.size) {
                Screen.waitFor(1500) { deliverServices(); false }
                handOnMetadata(activity)
                Screen.waitFor(500)
                // An intent without a component (a browser, the permission dialog) leaves the app's screens.
                shadowOf(activity).nextStartedActivity?.also { if (it.component == null) println("== started outside the app: $it") }
                    ?.takeIf { it.component != null }?.let { next ->
                    val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                    activity = Robolectric.buildActivity(type, next).setup().get()
                    Screen.waitFor(1500) { deliverServices(); false }
                }
                val root = activity.window.decorView
                println("== ${activity.javaClass.simpleName}: " + Screen.texts(root).joinToString(" | "))
                if (step == taps.size) {
                    Screen.png(root, File("target/screen.png"))
                    println("== screen written to target/screen.png")
                } else if (!Screen.tap(root, taps[step])) {
                    println("== nothing shows \"${taps[step]}\"")
                }
            }
        }
    }
}
