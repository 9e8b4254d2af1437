/*
 * Checks the notification-permission fragment's request flow under Robolectric. A small subclass
 * records each grant or denial callback in order. The test feeds two denied results back through
 * the activity, the second after the rationale flag is turned on. It then makes one more request
 * after the permission has been granted. The shared preference "notification_denied" shows which
 * of the denials was stored.
 */
package org.peltalia.one.base.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {
    /**
     * Records true for each grant callback and false for each denial, so the whole call order can
     * be compared at the end.
     */
    class Asker : NotificationPermissionFragment() {
        val answers = mutableListOf<Boolean>()
        override fun permissionGranted() { answers += true }
        override fun permissionNotGranted() { answers += false }
    }

    @Test
    fun aDenialIsRecordedOnlyWhileTheRationaleIsOfferedAndAGrantIsReported() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val asker = Asker()
        // commitNow attaches the fragment synchronously, so requestPermission can be called on the
        // very next line.
        activity.supportFragmentManager.beginTransaction().add(asker, null).commitNow()
        val prefs = activity.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE)
        // Asks for the permission and checks that POST_NOTIFICATIONS is the only permission
        // requested. It then answers with a denial under the same request code the activity saw.
        fun deny() {
            asker.requestPermission()
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }

        deny()
        // The first denial comes while the rationale is not offered, so no key may be written at
        // all.
        assertFalse(prefs.contains("notification_denied"))
        // From here on the rationale is offered, and the next denial must store true.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        deny()
        assertTrue(prefs.getBoolean("notification_denied", false))

        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        asker.requestPermission()
        // Idling the main looper runs any pending main-thread work before the answers are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Expected order: the two denials, then the grant.
        assertEquals(listOf(false, false, true), asker.answers)
    }
}
