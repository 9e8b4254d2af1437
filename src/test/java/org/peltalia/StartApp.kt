package org.peltalia

import android.app.Activity
import android.content.Context
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.one.StartActivity
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the app at its launcher against the content server
 * stand-in, prints each screen's texts, taps the texts given in -Dtaps (comma separated) in turn,
 * and writes the last screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun run() {
        ContentServer(ContentServer.defaultData(), 0).use { server ->
            val context: Context = RuntimeEnvironment.getApplication()
            context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
                .putString("content_server", server.baseUrl()).commit()
            var activity: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            val taps = System.getProperty("taps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            for (step in 0..taps.size) {
                Screen.waitFor(1500)
                // An intent without a component (a browser, the permission dialog) leaves the app's screens.
                shadowOf(activity).nextStartedActivity?.also { if (it.component == null) println("== started outside the app: $it") }
                    ?.takeIf { it.component != null }?.let { next ->
                    val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                    activity = Robolectric.buildActivity(type, next).setup().get()
                    Screen.waitFor(1500)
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
