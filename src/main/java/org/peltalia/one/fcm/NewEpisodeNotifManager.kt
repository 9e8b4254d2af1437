/*
 * Turns an intent carrying a new episode's Rec and push data into a posted notification.
 * handleNotification() sets up the channel, builds a home intent carrying the Rec and the data,
 * wraps it in a PendingIntent and posts it through the notification helpers. The constructor is
 * private, so outside code gets an instance only through the companion's holder.
 */
package org.peltalia.one.fcm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import org.peltalia.listening.data.model.Rec
import org.peltalia.util.SingletonHolder

/**
 * Posts the notification for a new episode that NewEpisodeWorker fetched. Tapping it opens home,
 * which hands the episode to the player.
 */
class NewEpisodeNotifManager private constructor(private val context: Context) {

    companion object {
        /** The id the player reads as "on demand from a push". */
        const val NOTIFICATION_ID = 1001
        const val CHANNEL_ID = "new_episodes"
        /**
         * HomeActivity.playFromNotification looks for this key to decide that an intent should
         * start the player.
         */
        const val KEY_RECOMMENDATION = "org.peltalia.one.player.KEY_RECOMMENDATION"
        const val KEY_ANALYTICS_BUNDLE = "KeyAnalyticsBundle"

        val singletonHolder = SingletonHolder(::NewEpisodeNotifManager)
    }

    fun handleNotification(intent: Intent) {
        // An intent without a Rec under this key posts nothing.
        val rec = IntentCompat.getParcelableExtra(intent, "KEY_Recommendation", Rec::class.java) ?: return
        val data = intent.getBundleExtra("KEY_DataBundle") ?: Bundle()

        // Created before posting, since on API 26 and up a notification on a channel that doesn't
        // exist isn't shown.
        context.createNotificationChannel(CHANNEL_ID, "New episodes of the shows you follow", "New episodes")
        val tap = context.defaultNotificationIntent(NOTIFICATION_ID).apply {
            putExtra(KEY_RECOMMENDATION, rec)
            putExtra(KEY_ANALYTICS_BUNDLE, data)
        }
        // The request code is the hash of the episode's uid, so each episode gets its own
        // PendingIntent and FLAG_UPDATE_CURRENT refreshes the extras of that episode's one only;
        // FLAG_IMMUTABLE is required from API 31.
        val contentIntent = PendingIntent.getActivity(
            context, rec.uid.hashCode(), tap, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The push's own title and body win; the episode's program and title stand in for them.
        val notification = context.buildNotification(
            CHANNEL_ID, contentIntent, data.getString("title") ?: rec.program, data.getString("body") ?: rec.title
        ).build()
        // Posted with tag rec.uid and the shared id 1001, so two episodes show as two
        // notifications and a repeat of the same uid replaces its earlier one.
        context.postNotification(notification, NOTIFICATION_ID, rec.uid)
    }
}
