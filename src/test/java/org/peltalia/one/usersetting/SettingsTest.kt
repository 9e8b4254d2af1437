package org.peltalia.one.usersetting

import android.content.Context
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.one.getIsContinuousPlay
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val server = ContentServer(ContentServer.defaultData(), 0).also {
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", it.baseUrl()).commit()
    }

    @After
    fun stop() = server.close()

    private fun openSettings(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(Gravity.START, false)
        assertTrue(Screen.waitFor { Screen.texts(home.window.decorView).contains("Continuous play") })
        return home
    }

    @Test
    fun togglesWriteThePreferencesTheirReadersSee() {
        val root = openSettings().window.decorView
        assertTrue(getIsContinuousPlay(context))
        assertTrue(Screen.tap(root, "Continuous play"))
        assertTrue(Screen.waitFor { !getIsContinuousPlay(context) })
        val prefs = context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("Auto_Play", false))
        assertTrue(Screen.tap(root, "Auto play on launch"))
        assertTrue(Screen.waitFor { prefs.getBoolean("Auto_Play", false) })
    }

    @Test
    fun signInFillsTheAccountSection() {
        val root = openSettings().window.decorView
        assertFalse(Screen.texts(root).contains("Sign out"))
        assertTrue(Screen.tap(root, "Sign in"))
        assertTrue(Screen.waitFor { Screen.texts(root).containsAll(listOf("ada@example.org", "WPEL Public Radio", "Sign out", "Delete account")) })
        assertEquals("/identity/user", server.requests.last())
    }
}
