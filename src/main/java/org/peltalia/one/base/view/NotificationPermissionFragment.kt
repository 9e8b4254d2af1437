/*
 * Wraps the notification permission request. The launcher is registered when the fragment is
 * constructed, which the activity-result API requires to happen before the fragment starts. Its
 * boolean result goes to the extension that calls the subclass's granted or not-granted hook.
 */
package org.peltalia.one.base.view

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * A screen that asks for the notification permission: requestPermission() starts the system's
 * request, and its result comes back through onNotificationPermissionResult.
 */
abstract class NotificationPermissionFragment : Fragment() {
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onNotificationPermissionResult(it)
    }

    abstract fun permissionGranted()

    abstract fun permissionNotGranted()

    fun shouldShowRequestPermissionRationale(): Boolean =
        shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)

    fun requestPermission() {
        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
