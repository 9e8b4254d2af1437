/*
 * Picks the playback state the media session should publish, given a nullable consent flag. Only
 * an explicit true replaces the input; false and null return it unchanged. The replacement is
 * built fresh, so the input's position, actions and speed are dropped.
 */
package org.peltalia.one.player

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import org.peltalia.gdpr.OneTrustActivity

class GdprPlaybackStateResolver(
    private val service: PlayerService
) {

    // While consent is needed, the playback state becomes an error whose resolution action opens the consent screen.
    fun combine(compat: PlaybackStateCompat, needsGdpr: Boolean?): PlaybackStateCompat {
        Log.d("GDPRDebug", "combine $compat $needsGdpr")
        return if (needsGdpr == true) {
            Log.d("GDPRDebug", "playbackState collected needs gdpr")
            // Immutable pending intent, request code 0, that starts the consent activity when the
            // player acts on the error's resolution action.
            val activity = PendingIntent.getActivity(
                service,
                0,
                Intent(service, OneTrustActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
            // These keys are the standard media extras that label the error's resolution button
            // and attach the intent it fires.
            val extras = Bundle()
            extras.putString(
                "android.media.extras.ERROR_RESOLUTION_ACTION_LABEL",
                "Continue"
            )
            extras.putParcelable(
                "android.media.extras.ERROR_RESOLUTION_ACTION_INTENT",
                activity
            )

            // Position 0 and speed 0, since nothing plays until consent is given.
            PlaybackStateCompat.Builder()
                .setState(
                    PlaybackStateCompat.STATE_ERROR,
                    0L,
                    0f
                )
                .setErrorMessage(
                    PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED,
                    "GDPR consent is required for use of the NPR app."
                )
                .setExtras(extras)
                .build()

        } else {
            Log.d("GDPRDebug", "playbackState collected doesnt need gdpr")
            compat
        }
    }
}
