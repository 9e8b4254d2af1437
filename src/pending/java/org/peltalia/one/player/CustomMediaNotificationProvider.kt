/*
 * Reorders the media notification's buttons before the Media3 default provider turns them into
 * actions, keeping that provider's fixed notification id, channel and layout. A rewind custom
 * button moves to the front, buttons tied to a player command keep their relative order, and a
 * tap-through custom button goes last. Custom buttons other than those two are dropped.
 */
package org.peltalia.one.player

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList

@UnstableApi
class CustomMediaNotificationProvider(context: Context) : DefaultMediaNotificationProvider(
    context,
    { DEFAULT_NOTIFICATION_ID },
    DEFAULT_CHANNEL_ID,
    DEFAULT_CHANNEL_NAME_RESOURCE_ID
) {
    override fun addNotificationActions(
        mediaSession: MediaSession,
        mediaButtons: ImmutableList<CommandButton>,
        builder: NotificationCompat.Builder,
        actionFactory: MediaNotification.ActionFactory
    ): IntArray {
        var mediaButtons = mediaButtons

        // An empty list is passed through unchanged. Inside this block the name builder means the
        // button list builder and hides the notification builder parameter, which the super call
        // uses again.
        if (mediaButtons.isNotEmpty()) {
            val builder: ImmutableList.Builder<CommandButton> = ImmutableList.Builder()
            // Buttons are matched by display name, so any button with the same label puts the
            // enum's own REWIND button in its place.
            if (mediaButtons.any { it.displayName == NotificationPlayerCustomCommandButton.REWIND.commandButton.displayName }) {
                builder.add(NotificationPlayerCustomCommandButton.REWIND.commandButton)
            }
            // A playerCommand of -1 marks a custom-command button; only buttons bound to a player
            // command pass. Example: [TapThru, Play, Rewind] becomes [Rewind, Play, TapThru].
            builder.addAll(mediaButtons.filter { it.playerCommand != -1 })
            if (mediaButtons.any { it.displayName == NotificationPlayerCustomCommandButton.TAPTHRU.commandButton.displayName }) {
                builder.add(NotificationPlayerCustomCommandButton.TAPTHRU.commandButton)
            }

            mediaButtons = builder.build()
        }

        return super.addNotificationActions(mediaSession, mediaButtons, builder, actionFactory)
    }
}
