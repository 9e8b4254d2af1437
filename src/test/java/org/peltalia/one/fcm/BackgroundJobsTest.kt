/*
 * Exercises the app's background work under Robolectric, each test against a fresh content server.
 * It covers push messages that turn into new-episode work and notifications, the breaking-news
 * topic subscription, migration workers for older databases, in-app messages, screen-view
 * analytics and the headlines widget. @Before stores the new server's address before anything
 * reads it. @After closes the server and clears WorkManager's static instances. Most checks poll
 * with Screen.waitFor because the work finishes asynchronously.
 */
package org.peltalia.one.fcm

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.app.AlertDialog
import androidx.work.OneTimeWorkRequestBuilder
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.Button
import com.google.firebase.inappmessaging.model.ModalMessage
import com.google.firebase.inappmessaging.model.Text
import org.peltalia.android.news.util.FavoriteStationMigrationWorker
import org.peltalia.android.news.util.PlaylistMigrationWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.peltalia.gdpr.ConsentCategory
import org.peltalia.one.di.appGraph
import org.peltalia.one.modules.ui.ModuleListContentFragment
import org.robolectric.shadows.ShadowDialog
import androidx.core.content.IntentCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.stubs.ContentServer
import org.peltalia.util.subscribeToBNA
import org.peltalia.widget.HeadlinesWidgetProvider
import org.peltalia.util.unsubscribeFromBNA
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private lateinit var server: ContentServer
    private val context: Application get() = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE)
    /**
     * Logged events are read with first as the event name and second as a Bundle of parameters;
     * tests take the last one with a given name.
     */
    private val events get() = AnalyticsInstance.fb.events

    @Before
    fun serve() {
        server = ContentServer(ContentServer.defaultData(), 0)
        prefs.edit().putString("content_server", server.baseUrl()).commit()
    }

    @After
    fun stop() {
        server.close()
        // WorkManager keeps its instance in a static field; the next test's app makes its own.
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            // getDeclaredField throws if either field name is absent. Setting the field to null on
            // a static field needs no instance, hence the null receiver.
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Delivers, to a freshly set-up messaging service, a message whose deeplink names the episode
     * in the notifiedMediaId query parameter and whose title is "New episode".
     */
    private fun push(mediaId: String) = Robolectric.setupService(NPRFirebaseMessagingService::class.java).onMessageReceived(
        RemoteMessage(mapOf("deeplink" to "https://one.example/listening?notifiedMediaId=$mediaId&channel=npr", "title" to "New episode"))
    )

    /**
     * New-episode work is found by the tag equal to NewEpisodeWorker's class name.
     */
    private fun episodeWork(): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosByTag(NewEpisodeWorker::class.java.name).get()

    @Test
    fun pushPostsANotificationThatOpensHomeAndPlaysTheEpisode() {
        push("r2")
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Waits up to 10000 ms for a notification. single() then requires exactly one to have been
        // posted.
        assertTrue(Screen.waitFor(10000) { notifications.allNotifications.isNotEmpty() })
        val notification = notifications.allNotifications.single()
        assertEquals("New episode", shadowOf(notification).contentTitle)
        // The body text comes from the served episode "r2", not from the push itself.
        assertEquals("The second story", shadowOf(notification).contentText)

        // savedIntent is the intent wrapped in the notification's content PendingIntent. Building
        // HomeActivity with it replays a user's tap on the notification.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, tap.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get()
        val play = shadowOf(home).nextStartedService
        assertEquals("org.peltalia.one.player.ACTIVATE_RECOMMENDATION", play.action)
        // The player request carries the episode as a Rec whose uid matches the pushed media id.
        assertEquals("r2", IntentCompat.getParcelableExtra(play, NewEpisodeNotifManager.KEY_RECOMMENDATION, Rec::class.java)!!.uid)
        assertEquals(1001, play.getIntExtra("org.peltalia.one.player.KEY_NOTIF_ID_TO_CANCEL", 0))
    }

    @Test
    fun aPushWhoseEpisodeIsNotServedIsRetried() {
        push("gone")
        // For a media id the server does not serve, the work must be back in ENQUEUED after
        // exactly one run attempt, and no notification may appear.
        assertTrue(Screen.waitFor(10000) { episodeWork().any { it.runAttemptCount == 1 && it.state == WorkInfo.State.ENQUEUED } })
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun breakingNewsTopicIsSubscribedUnsubscribedAndRefreshed() {
        // The test reads the instance's topics set and sets failWith to observe subscription and
        // to make it fail.
        val fcm = FirebaseMessaging.getInstance()
        val topic = "prod_android_news_breaking"
        context.subscribeToBNA()
        Screen.waitFor(200)
        assertTrue(topic in fcm.topics)
        assertTrue(prefs.getBoolean("BreakingNewsStatus", false))
        // Each toggle logs a subscribe_toggle event whose "action" parameter tells the direction.
        assertEquals("subscribe", events.last { it.first == "subscribe_toggle" }.second.getString("action"))

        context.unsubscribeFromBNA()
        Screen.waitFor(200)
        assertFalse(topic in fcm.topics)
        assertFalse(prefs.getBoolean("BreakingNewsStatus", true))
        assertEquals("unsubscribe", events.last { it.first == "subscribe_toggle" }.second.getString("action"))

        // A refused subscription leaves the status off.
        fcm.failWith = IOException("offline")
        // With failWith set, the subscription is refused and the stored status must stay false.
        context.subscribeToBNA()
        Screen.waitFor(200)
        assertFalse(prefs.getBoolean("BreakingNewsStatus", true))

        // A new token re-subscribes a user who has the topic on.
        fcm.failWith = null
        prefs.edit().putBoolean("BreakingNewsStatus", true).commit()
        // Both the stored status and the notification permission are in place before onNewToken is
        // called. The topic must then come back.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupService(NPRFirebaseMessagingService::class.java).onNewToken("t2")
        assertTrue(Screen.waitFor(10000) { topic in fcm.topics })
    }

    /**
     * Creates a database file in the app's database directory holding a one-column items table,
     * and inserts each row through a bound argument. The File is returned so the test can watch
     * for the migration deleting it.
     */
    private fun oldDb(name: String, table: String, vararg rows: String) =
        context.getDatabasePath(name).apply {
            parentFile!!.mkdirs()
            SQLiteDatabase.openOrCreateDatabase(this, null).use { db ->
                db.execSQL("CREATE TABLE items ($table TEXT)")
                rows.forEach { db.execSQL("INSERT INTO items VALUES (?)", arrayOf(it)) }
            }
        }

    @Test
    fun theOlderAppsStationAndPlaylistMoveAndTheirFilesGo() {
        val work = WorkManager.getInstance(context)
        // Both run at start: with no older files they just finish.
        assertTrue(Screen.waitFor(10000) {
            // singleOrNull yields null while the unique work is not yet enqueued, so the poll
            // keeps waiting instead of failing.
            listOf("FavoriteStationMigrationWorker", "PlaylistMigrationWorker").all { name ->
                work.getWorkInfosForUniqueWork(name).get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED
            }
        })
        // One favourite station "410". Each playlist row is a quoted, comma-joined pair of URLs
        // whose first URL carries the story number, for example story=111.
        val stations = oldDb("favorite_stations.db", "story_id", "410")
        val playlist = oldDb("playlist.db", "url", *arrayOf("111", "222", "333").map {
            "\"https://old.example/listen?story=$it&from=playlist,https://old.example/other\""
        }.toTypedArray())
        work.enqueue(OneTimeWorkRequestBuilder<FavoriteStationMigrationWorker>().build())
        work.enqueue(OneTimeWorkRequestBuilder<PlaylistMigrationWorker>().build())
        // Both files disappearing marks the end of both migrations.
        assertTrue(Screen.waitFor(10000) { !stations.exists() && !playlist.exists() })
        // The migrated station becomes the user's first organization.
        assertEquals("410", appGraph().identityAuthGraph.userRepo.userFlow.value!!.organizations.first().id)
        // The old stories join the served listen-later list, after what it holds.
        assertEquals(listOf("e2", "111:", "222:", "333:"), runBlocking { appGraph().listeningGraph.playlistUidsRepo.flow.first().uids })
    }

    @Test
    fun anInAppMessageShowsOnTheScreenOfItsKeyAndItsButtonsAreRecorded() {
        // Consent for targeted advertising is saved, and the message is delivered before the home
        // activity exists. The message shows once home's screen fires its "nav_home" key.
        appGraph().consentProvider.saveConsent(mapOf(ConsentCategory.TargetedAdvertising to true))
        val fiam = FirebaseInAppMessaging.getInstance()
        val link = "https://one.example/shows/morning"
        fiam.deliver(ModalMessage(Text("Try the morning show"), Text("Every weekday at six"), null,
            Action(link, Button(Text("Listen"))), mapOf("eventKey" to "nav_home")))
        val home = home()
        assertTrue(Screen.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("Try the morning show" in Screen.texts(dialog.window!!.decorView))
        // Clicking the positive button stands for the message's "Listen" action.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.waitFor(200)
        // The last three reports must be the trigger, the impression and the click with the
        // action's link, in that order.
        assertEquals(listOf("trigger nav_home", "impression", "click $link"), fiam.reports.takeLast(3))
        assertEquals(link, shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun aScreenViewReachesAnalyticsAndThePageTracker() {
        val home = home()
        var content: ModuleListContentFragment? = null
        // The content fragment sits two child-fragment levels below the activity's fragments. The
        // poll continues until it has a page tracker.
        assertTrue(Screen.waitFor {
            content = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ModuleListContentFragment>().firstOrNull()
            content?.pageTracker != null
        })
        assertEquals("nav_home", events.last { it.first == "screen_view" }.second.getString("screen_name"))
        val tracker = content!!.pageTracker!!
        // The tracker holds the page type, the title and the page id of the home page.
        assertEquals(listOf("home", "Home", "home"), listOf(tracker.pageType, tracker.title, tracker.pageId))
        assertTrue(Screen.waitFor { content!!.getRecyclerView().adapter!!.itemCount > 0 })
        // After a 400-pixel scroll, the tracker's viewed percentage must be above zero.
        content!!.getRecyclerView().scrollBy(0, 400)
        Screen.waitFor(200)
        assertTrue(tracker.percentageViewed > 0f)
    }

    @Test
    fun theHeadlinesWidgetShowsServedHeadlines() {
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // Creates a widget from the headlines provider and layout. Its view must come to show the
        // served headlines.
        val id = widgets.createWidget(HeadlinesWidgetProvider::class.java, R.layout.widget_headlines)
        assertTrue(Screen.waitFor { "Rivers rise after the storm" in Screen.texts(widgets.getViewFor(id)) })
        assertTrue("Council passes the budget" in Screen.texts(widgets.getViewFor(id)))
    }
}
