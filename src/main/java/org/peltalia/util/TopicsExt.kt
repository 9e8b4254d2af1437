/*
 * Checks whether the app may post notifications, and subscribes the device to or unsubscribes it
 * from the breaking-news Firebase Cloud Messaging topic. Each topic call records the resulting
 * status through PreferenceUtils only when its task reports success or failure, so the stored flag
 * changes after the call returns.
 */
package org.peltalia.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.google.firebase.messaging.FirebaseMessaging

fun Context.checkNotificationPermission(): Boolean {
    // Below API 33 there is no POST_NOTIFICATIONS runtime permission, so the app-level
    // notification setting is read instead.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        NotificationManagerCompat.from(this).areNotificationsEnabled()
    } else {
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }
}

fun Context.subscribeToBNA() {
    FirebaseMessaging.getInstance()
        .subscribeToTopic("prod_android_news_breaking")
        .addOnSuccessListener {
            // Tracking and the removal of "setting_news_alert" from "settings_storage" happen only
            // after a successful subscribe.
            trackBNAToggle(SubscribeAction.subscribe)
            PreferenceUtils.saveBNATopicStatus(this, true)
            getSharedPreferences("settings_storage", Context.MODE_PRIVATE).edit {
                remove("setting_news_alert")
            }
        }
        .addOnFailureListener {
            // Subscription failed, so the stored status stays unsubscribed
            PreferenceUtils.saveBNATopicStatus(this, false)
        }
}

fun Context.unsubscribeFromBNA() {
    FirebaseMessaging.getInstance()
        .unsubscribeFromTopic("prod_android_news_breaking")
        .addOnSuccessListener {
            trackBNAToggle(SubscribeAction.unsubscribe)
            PreferenceUtils.saveBNATopicStatus(this, false)
        }
        .addOnFailureListener {
            // Unsubscribing failed, so the stored status stays subscribed
            PreferenceUtils.saveBNATopicStatus(this, true)
        }
}
