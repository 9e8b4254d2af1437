package unnamed

import android.app.PendingIntent
import android.os.Build

/**
 * FLAG_IMMUTABLE is added only on API 31 (S) and above; older versions get the cancel flag alone.
 */
fun immutablePendingIntentCancelCurrent(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
    else
        PendingIntent.FLAG_CANCEL_CURRENT

/**
 * FLAG_IMMUTABLE is added only on API 31 (S) and above; older versions get the update flag alone.
 */
fun immutablePendingIntentUpdateCurrent(): Int =
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    else PendingIntent.FLAG_UPDATE_CURRENT
