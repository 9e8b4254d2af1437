/*
 * Helpers that build, channel and post the app's local notifications. A caller creates the
 * channel, gets a home intent from defaultNotificationIntent, wraps it in a PendingIntent, builds
 * with buildNotification and posts with postNotification; NewEpisodeNotifManager follows that
 * order.
 */
package org.peltalia.one.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.player.PlayerService

/**
 * Returns the builder rather than a Notification, so callers can add more before calling build().
 */
fun Context.buildNotification(
    channelId: String,
    contentIntent: PendingIntent,
    title: String?,
    text: String?,
): NotificationCompat.Builder {
    // Auto-cancel removes the notification once it is tapped; the sound, vibration and light
    // defaults apply only before API 26, where the channel decides instead.
    val builder = NotificationCompat.Builder(this, channelId)
        .setAutoCancel(true)
        .setColor(ContextCompat.getColor(this, org.peltalia.R.color.notification_icon_bg))
        .setContentIntent(contentIntent)
        .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
        .setDefaults(NotificationCompat.DEFAULT_ALL)
        .setSmallIcon(org.peltalia.R.drawable.npr_mono_icon)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    // A null title or text is simply left unset.
    if (title != null) {
        builder.setContentTitle(title)
    }
    if (text != null) {
        builder.setContentText(text)
        // The same text is set as big text, so the expanded notification shows all of it, not just
        // one line.
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
    }
    return builder
}

/**
 * Takes the description before the name, the reverse of NotificationChannel's constructor, so
 * callers must pass them in this order.
 */
fun Context.createNotificationChannel(channelId: String, channelDescription: String, channelName: String) {
    // Notification channels exist only from API 26, so on older versions this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = channelDescription
        channel.enableLights(true)
        channel.lightColor = ContextCompat.getColor(this, org.peltalia.R.color.blue_background_dark)
        channel.enableVibration(true)
        // If the channel already exists, the system updates only its name and description; the
        // other settings keep their first values.
        manager.createNotificationChannel(channel)
    }
}

fun Context.defaultNotificationIntent(notificationId: Int): Intent {
    val intent = Intent(this, HomeActivity::class.java)
    intent.setAction(Intent.ACTION_VIEW)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    // With CLEAR_TOP, when a HomeActivity is already in the task the activities above it are
    // closed and home comes to the front.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.putExtra("KeyNotificationAction", "Tap Notification")
    // Carries the notification id so the opened activity can cancel that notification. Autoplay is
    // off for taps.
    intent.putExtra(PlayerService.KEY_NOTIF_ID_TO_CANCEL, notificationId)
    // HomeActivity reads this with a default of true, so intents built here skip auto-play and
    // other launches don't.
    intent.putExtra("org.peltalia.one.player.KEY_AUTOPLAY", false)
    return intent
}

/**
 * The system keys a notification by tag and id together; posting again with both the same replaces
 * the one shown.
 */
fun Context.postNotification(notification: Notification, id: Int, tag: String) {
    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(tag, id, notification)
}
