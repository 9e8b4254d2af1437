/*
 * Runs the whole app under Robolectric as a scripted session. run() seeds the preferences and the
 * player's bind, starts the launcher activity, then makes one pass per step plus one. Each pass
 * settles, follows any in-app activity the screen started, pushes the player's metadata, prints
 * the screen, and either takes the step or writes the image. The services map is the shared state:
 * binds, start commands and metadata all reach the same Service instance through it.
 */
package org.peltalia

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadata
import android.media.session.MediaController
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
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
 * stand-in (at the screen size -Dqualifiers gives, if any, with the NPROnePreferences -Dprefs
 * gives as key=value pairs), prints each screen's texts, takes the steps given in -Dtaps (comma
 * separated) in turn, and writes the last screen to target/screen.png. A step taps the text or
 * content description it names; `<type>text` types into the shown text field, `<back>` presses
 * Back and `<settings>` taps the toolbar's settings button. As the host does, a service the app
 * binds or starts is created once, bound by the screens' media browser, and handed each intent;
 * the waits run the screen's frames.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Keyed by class name, so each service class has one instance that serves every bind and start
     * command for the run.
     */
    private val services = mutableMapOf<String, Service>()

    /**
     * Only create() runs here; onStartCommand calls arrive later, from deliverServices.
     */
    private fun service(component: ComponentName): Service = services.getOrPut(component.className) {
        Robolectric.buildService(Class.forName(component.className).asSubclass(Service::class.java)).create().get()
    }

    /**
     * A media browser's bind gets the service's binder, also before anything starts the service:
     * as a device creates a service that is bound, the service is created at the first call on it.
     */
    private fun answerBinds(component: ComponentName) {
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(component)
        // The !! makes the first call through the binder fail if onBind gives null for the media
        // browser intent.
        val binder by lazy { service(component).onBind(bind)!! }
        // A dynamic proxy forwards every IBinder method to the real binder, forcing the lazy value
        // on the first call; args.orEmpty() covers methods with no arguments, for which reflection
        // passes null.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, component,
            Proxy.newProxyInstance(IBinder::class.java.classLoader, arrayOf(IBinder::class.java)) { _, method, args ->
                method.invoke(binder, *args.orEmpty())
            } as IBinder)
    }

    /**
     * Drains the shadow's queue of started services: generateSequence stops at the first null, and
     * each intent goes to the cached instance with flags 0 and start id 1, so the start id is
     * always 1.
     */
    private fun deliverServices() = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.forEach {
        service(it.component!!).onStartCommand(it, 0, 1)
    }

    private val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    /**
     * Lets the app settle for [ms], handing on started services and running frames as a device does:
     * each moves the clock on and draws [root] (Robolectric lays out but doesn't draw, and a draw
     * takes scrollers' steps such as the drawer's slide; one pixel keeps it cheap).
     */
    private fun settle(ms: Long, root: View) = Screen.waitFor(ms) {
        // The predicate does the per-frame work and returns false, so waitFor always runs the full
        // [ms]; 1500 ms gives at most about 1500 / 20 = 75 frames, each moving the looper clock by
        // 16 ms.
        deliverServices()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        root.draw(frame)
        false
    }

    /** toMainTopBar's settings button, the toolbar's navigation icon, shows neither text nor description. */
    private fun tapSettings(root: View): Boolean {
        // Takes the first shown toolbar that has a navigation icon; Toolbar draws that icon in an
        // ImageButton child, which is found by identity with the same drawable.
        val bar = Screen.views(root).filterIsInstance<Toolbar>().firstOrNull { it.navigationIcon != null } ?: return false
        return Screen.views(bar).filterIsInstance<ImageButton>().firstOrNull { it.drawable === bar.navigationIcon }?.performClick() == true
    }

    /** The system hands the player's session metadata to the screen's controller (Robolectric's session keeps it). */
    private fun handOnMetadata(activity: Activity) {
        // Does nothing unless a bind or start in this run has already created the player service
        // and the screen is a HomeActivity.
        val service = services[PlayerService::class.java.name] as PlayerService? ?: return
        // ViewModelProvider on the activity gives back the PlayerViewModel the screen already
        // holds, so this reaches the screen's own controller.
        val controller = (activity as? HomeActivity)?.let { ViewModelProvider(it)[PlayerViewModel::class.java].controller } ?: return
        // first() suspends until the flow emits a value, so runBlocking holds the test thread
        // until metadata exists.
        val metadata = runBlocking { service.playbackMan.metadata.first() }.mediaMetadata as MediaMetadata
        // executeOnMetadataChanged runs the callbacks registered on this controller with the
        // metadata.
        shadowOf(controller.mediaController as MediaController).executeOnMetadataChanged(metadata)
    }

    /** Takes one step of -Dtaps; false when nothing on screen answers it. */
    private fun take(step: String, activity: Activity): Boolean = when {
        // Back always counts as answered, whatever the dispatcher does with it.
        step == "<back>" -> true.also { (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        step == "<settings>" -> tapSettings(activity.window.decorView)
        step.startsWith("<type>") -> Screen.type(activity.window.decorView, step.removePrefix("<type>"))
        else -> Screen.tap(activity.window.decorView, step)
    }

    @Test
    fun run() {
        // use closes the server when the session ends, also when a step throws.
        ContentServer(ContentServer.defaultData(), 0).use { server ->
            val context: Context = RuntimeEnvironment.getApplication()
            val prefs = context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            // With -Dprefs=a=true,b=x, a is stored as the boolean true and b as the string x;
            // entries without '=' are dropped, and limit = 2 keeps any further '=' in the value.
            System.getProperty("prefs").orEmpty().split(',').filter { '=' in it }.forEach { pair ->
                val (key, value) = pair.trim().split('=', limit = 2)
                // toBooleanStrictOrNull accepts only exactly true or false, so values such as True
                // or 1 are stored as strings.
                value.toBooleanStrictOrNull()?.let { prefs.putBoolean(key, it) } ?: prefs.putString(key, value)
            }
            // Written after the -Dprefs pairs, so content_server always points at this server even
            // when -Dprefs sets it; commit() writes synchronously, before any activity starts.
            prefs.putString("content_server", server.baseUrl()).commit()
            // Registered before the first activity is built, so that screen's media browser
            // connection already finds a binder.
            answerBinds(ComponentName(context, PlayerService::class.java))
            // Qualifiers have to be set before the activity is built for its resources and size to
            // follow them.
            System.getProperty("qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
            var activity: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            // Empty entries are dropped, so without -Dtaps the loop makes a single pass that only
            // prints and writes the image.
            val taps = System.getProperty("taps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            // Makes taps.size + 1 passes: pass i takes taps[i] and the extra last pass writes the
            // image; with two taps, passes 0 and 1 tap and pass 2 writes.
            for (step in 0..taps.size) {
                settle(1500, activity.window.decorView)
                // An intent without a component (a browser, the permission dialog) leaves the app's screens.
                shadowOf(activity).nextStartedActivity?.also { if (it.component == null) println("== started outside the app: $it") }
                    ?.takeIf { it.component != null }?.let { next ->
                    val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                    // The next screen is built with the started intent so it gets its extras; only
                    // one started activity is followed per pass.
                    activity = Robolectric.buildActivity(type, next).setup().get()
                    settle(1500, activity.window.decorView)
                }
                // Runs after any switch of screen, so the metadata reaches the controller of the
                // activity now shown.
                handOnMetadata(activity)
                settle(500, activity.window.decorView)
                val root = activity.window.decorView
                println("== ${activity.javaClass.simpleName}: " + Screen.texts(root).joinToString(" | "))
                if (step == taps.size) {
                    Screen.png(root, File("target/screen.png"))
                    println("== screen written to target/screen.png")
                } else if (!take(taps[step], activity)) {
                    println("== nothing shows \"${taps[step]}\"")
                }
            }
        }
    }
}
