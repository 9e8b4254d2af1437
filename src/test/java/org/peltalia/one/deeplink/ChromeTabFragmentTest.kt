/*
 * Tests the deep-link destination of the home activity. Tapping the "Shop" tab, or navigating to
 * dest_deeplink with a contentLink argument, must start a VIEW intent for that link. For the tab,
 * the test also checks that the intent carries the Custom Tabs session extra and that the home
 * destination stays current. The server address is stored before the activity is built, and the
 * bottom bar must show four items first.
 */
package org.peltalia.one.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChromeTabFragmentTest {
    private val server = ContentServer(ContentServer.defaultData(), 0)

    @After
    fun stop() = server.close()

    /**
     * Waits until the bottom bar holds four items, so the "Shop" tab exists before the test taps
     * it.
     */
    private fun home(): HomeActivity {
        RuntimeEnvironment.getApplication().getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", server.baseUrl()).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavBar)!!
        assertTrue(Screen.waitFor { bar.menu.size() == 4 })
        return home
    }

    @Test
    fun deepLinkTabOpensItsLinkInACustomTabAndGoesBack() {
        val home = home()
        assertTrue(Screen.tap(home.window.decorView, "Shop"))
        Screen.waitFor(300)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://shop.example/", intent.dataString)
        // The Custom Tabs session extra marks the intent as a custom-tab launch rather than a
        // plain browser view.
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"))
        // The app stays on home, whose destination id is compared as the hash code of "home".
        assertEquals("home".hashCode(), home.navController.currentDestination!!.id)
    }

    @Test
    fun deepLinkDestinationOpensTheGivenLink() {
        val home = home()
        // The link goes in as the contentLink argument, and the started intent must carry exactly
        // that URL.
        home.navController.navigate(R.id.dest_deeplink, Bundle().apply { putString("contentLink", "https://example.org/a") })
        Screen.waitFor(300)
        assertEquals("https://example.org/a", shadowOf(home).nextStartedActivity.dataString)
    }
}
