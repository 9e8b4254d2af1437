/*
 * Checks story sharing: the share button of a StoryFragment opens a system chooser around a
 * plain-text send intent carrying the story's URL, and ShareCompleteReceiver logs a share_complete
 * event only when the chooser names the app picked. The first test runs the whole path from the
 * home screen through the share's PendingIntent; story hosts a WebViewFragment with a contentLink
 * argument in a bare FragmentActivity for the two tests that do not need the home screen.
 */
package org.peltalia.one.share

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.one.base.view.WebViewFragment
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.reading.view.StoryFragment
import org.peltalia.stubs.ContentServer
import org.peltalia.one.reading.view.onShareMenuItemClick
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class ShareStoryTest {
    private val url = "https://example.org/story/1"

    private fun story(): Pair<FragmentActivity, WebViewFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebViewFragment().apply { arguments = bundleOf("contentLink" to url) }
        host.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        return host to fragment
    }

    @Test
    fun shareOpensTheChooserAndTheReceiverRecordsTheChosenApp() {
        val server = ContentServer(ContentServer.defaultData(), 0)
        RuntimeEnvironment.getApplication().getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit().putString("content_server", server.baseUrl()).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Four items in the bottom bar show the home screen has loaded.
        assertTrue(Screen.waitFor { home.findViewById<BottomNavigationView>(R.id.bottomNavBar)!!.menu.size() == 4 })
        home.navController.navigate(R.id.dest_readStory, bundleOf("contentLink" to url))
        Screen.waitFor(300)
        val story = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as StoryFragment
        // Triggers the share button through the toolbar's menu, as a tap on it would.
        story.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.shareButton, 0)
        server.close()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("text/plain", send.type)

        // The chooser reports the app the user picked through the share's PendingIntent.
        val receiver = Intent(home, ShareCompleteReceiver::class.java)
        // FLAG_NO_CREATE returns only the PendingIntent the share already made, or null, which the
        // !! turns into a failure; FLAG_MUTABLE lets send fill in the chosen component.
        val sent = PendingIntent.getBroadcast(home, 0, receiver, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!
        // The fill-in intent adds EXTRA_CHOSEN_COMPONENT, as the chooser does after the user picks
        // an app.
        sent.send(home, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.mail", "Compose")))
        Screen.waitFor(200)
        val event = AnalyticsInstance.fb.events.last()
        assertEquals("share_complete", event.first)
        val params = event.second
        assertEquals("com.example.mail", params.getString("share_type"))
        // share_type holds the picked app's package, and the story's type and URL come from the
        // receiver's intent.
        assertEquals("text", params.getString("story_type"))
        assertEquals(url, params.getString("url"))
    }

    @Test
    fun noShareUrlNoChooser() {
        val (host, story) = story()
        // The fragment has only a contentLink argument and gives no share URL, so no chooser is
        // started.
        story.onShareMenuItemClick(RoboMenuItem(R.id.shareButton), null)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun shareWithoutAChosenAppRecordsNothing() {
        val (host, _) = story()
        val before = AnalyticsInstance.fb.events.size
        // The intent has the story's id and type but no chosen component, so the event count stays
        // the same.
        ShareCompleteReceiver().onReceive(host, Intent().putExtra("story_id", url).putExtra("story_type", "text"))
        assertEquals(before, AnalyticsInstance.fb.events.size)
    }
}
