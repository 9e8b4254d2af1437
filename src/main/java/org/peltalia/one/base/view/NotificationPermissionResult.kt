/*
 * Handles the permission result for NotificationPermissionFragment. The subclass hook always runs
 * first. Only a refusal for which the system would still show a rationale also records a denied
 * flag in the app's shared preferences.
 */
package org.peltalia.one.base.view

import android.content.Context

/**
 * The notification-permission request's result: a grant calls permissionGranted, a refusal
 * permissionNotGranted. NotificationPermissionFragment registers it.
 */
fun NotificationPermissionFragment.onNotificationPermissionResult(result: Boolean) {
    val impl = this
    if (result) {
        impl.permissionGranted()
    } else {
        impl.permissionNotGranted()

        // The "notification_denied" flag is written only when this check returns true.
        // A denial without it leaves preferences unchanged.
        if (impl.shouldShowRequestPermissionRationale()) {
            val context = impl.requireContext()
            // The application context is used, so the preferences are not tied to this fragment's
            // activity.
            val editor = context.applicationContext
                .getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).edit()
            editor.putBoolean("notification_denied", true)
            // apply() writes asynchronously, so the flag may not be on disk when this
            // returns.
            editor.apply()
        }
    }
}
