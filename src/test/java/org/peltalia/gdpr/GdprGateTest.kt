/*
 * Checks the GDPR gate against a served config that turns it on for policy version 2: the start-up
 * check opens GDPRActivity, and agreeing stores the version locally and as an analytics user
 * property and calls the server. A second check then leaves the gate shut. The field initialisers
 * copy the data and start the server before any test body runs, so the preference is set before
 * the main looper first runs.
 */
package org.peltalia.gdpr

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.Screen
import org.peltalia.gdpr.view.GDPRActivity
import org.peltalia.one.di.appGraph
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GdprGateTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** A copy of the served documents with the gate on for policy version 2. */
    private val data: Path = Files.createTempDirectory("data").also { copy ->
        val source = ContentServer.defaultData()
        // Files.walk yields the root first, so each directory exists before the files in it are
        // copied; REPLACE_EXISTING lets the root itself copy onto the fresh empty directory.
        Files.walk(source).forEach { Files.copy(it, copy.resolve(source.relativize(it).toString()), StandardCopyOption.REPLACE_EXISTING) }
        val config = copy.resolve("remoteconfig.json")
        // A plain text replacement: unless the config contains these exact strings, with this
        // spacing, nothing changes and the gate stays off.
        Files.writeString(config, Files.readString(config).replace("\"is_gdpr\": false", "\"is_gdpr\": true").replace("\"gdpr_policy_version\": \"1\"", "\"gdpr_policy_version\": \"2\""))
    }

    // Set before the main looper runs the start-up fetch the app launched.
    private val server = ContentServer(data, 0).also {
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", it.baseUrl()).commit()
    }

    @After
    fun stop() = server.close()

    @Test
    fun theGateOpensForANewVersionAndAgreeingRecordsItSoItStaysShut() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: android.content.Intent? = null
        // The also keeps the intent, because nextStartedActivity pops it from the queue.
        assertTrue(Screen.waitFor { app.nextStartedActivity?.also { started = it } != null })
        assertEquals(GDPRActivity::class.java.name, started!!.component!!.className)
        val gate = appGraph().gdprGraph
        assertEquals(true, gate.data.value)
        assertNull(GdprPolicyRepo.getInstance(context).lastApprovedVersion)

        val screen = Robolectric.buildActivity(GDPRActivity::class.java, started).setup().get()
        assertTrue(Screen.texts(screen.window.decorView).containsAll(listOf("Agree", "Decline")))
        assertTrue(Screen.tap(screen.window.decorView, "Agree"))
        assertTrue(screen.isFinishing)
        assertEquals("2", GdprPolicyRepo.getInstance(context).lastApprovedVersion)
        assertEquals("2", FirebaseAnalytics.getInstance(context).userProperties["last_approved_gdpr"])
        // The gate turns false asynchronously, so the test waits for it, after which the server's
        // log must hold the identity call.
        assertTrue(Screen.waitFor { gate.data.value == false })
        assertTrue(server.requests.contains("/identity/user/gdpr"))

        // Running the update and the validation again must leave the gate false and start no
        // activity, now that version 2 is approved.
        gate.updateGdprCompliance(context, appGraph().rc)
        gate.validateGdprCompliance(context, appGraph().rc)
        assertEquals(false, gate.data.value)
        assertNull(app.nextStartedActivity)
    }
}
