/*
 * Builds and posts the media-playback notification for PlayerService and keeps it in step with the
 * service's media session. A MediaControllerCompat attached to the service's session token sends
 * its callbacks to controlCallback. That callback puts the service in the foreground, refreshes
 * the notification, or removes it, depending on the playback state. notification() reads the
 * controller's current metadata and playback state on every call and builds its buttons from the
 * state's action flags and custom actions. shouldShowNotification is set by startNotification and
 * stopNotification, and it gates the refreshes done on metadata and pause events.
 */
package org.peltalia.one.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.RemoteException
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat as MediaNotificationCompat
import org.peltalia.core.R
import org.peltalia.one.di.appGraph
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.util.trackPlayerDebug
import unnamed.immutablePendingIntentCancelCurrent
import unnamed.immutablePendingIntentUpdateCurrent

class PlayerNotificationManager(val service: PlayerService) {

    private val context = service.applicationContext
    /**
     * Refreshes are posted here under NOTIFICATION_ID, the same id passed to startForeground, so
     * each notify replaces the foreground notification instead of adding a second one.
     */
    internal val notifManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * True only between startNotification and stopNotification; while false, metadata and pause
     * callbacks post nothing.
     */
    var shouldShowNotification = false

    private val notifColor by lazy {
        ContextCompat.getColor(context, R.color.blue_background_dark)
    }

    /**
     * Content intent for both notification variants; tapping the notification body opens
     * HomeActivity.
     */
    private val homeIntent: PendingIntent by lazy {
        appGraph().homeIntentClass()
        PendingIntent.getActivity(
                context, 101,
                Intent(context, HomeActivity::class.java), immutablePendingIntentUpdateCurrent()
        )
    }

    /**
     * Every service intent here uses request code 222 and differs only by action. They stay
     * distinct PendingIntents because PendingIntent matching compares the intent action as well as
     * the request code.
     */
    private val skipIntent: PendingIntent by lazy {
        PendingIntent.getService(
                context,
                222,
                Intent(
                        context,
                        PlayerService::class.java
                ).setAction("org.peltalia.one.player.PLAY_NEXT"),
                immutablePendingIntentCancelCurrent()
        )
    }

    private val rewindIntent: PendingIntent by lazy {
        PendingIntent.getService(
                context,
                222,
                Intent(
                        context,
                        PlayerService::class.java
                ).setAction("org.peltalia.one.player.PLAY_REWIND"),
                immutablePendingIntentCancelCurrent()
        )
    }

    private val stopIntent: PendingIntent by lazy {
        PendingIntent.getService(
                context,
                222,
                Intent(
                        context,
                        PlayerService::class.java
                ).setAction("org.peltalia.one.player.STOP"),
                immutablePendingIntentCancelCurrent()
        )
    }

    private val pauseIntent: PendingIntent by lazy {
        PendingIntent.getService(
                context,
                222,
                Intent(
                        context,
                        PlayerService::class.java
                ).setAction(
                        "org.peltalia.one.player.PAUSE"
                ),
                immutablePendingIntentCancelCurrent()
        )
    }

    private val playIntent: PendingIntent by lazy {
        PendingIntent.getService(
                context,
                222,
                Intent(
                        context,
                        PlayerService::class.java
                ).setAction("org.peltalia.one.player.PLAY"),
                immutablePendingIntentCancelCurrent()
        )
    }

    private val tapThruIntent: PendingIntent by lazy {
        PendingIntent.getService(
                context,
                222,
                Intent(
                        context,
                        PlayerService::class.java
                ).setAction("org.peltalia.one.player.TAP_THRU"),
                immutablePendingIntentCancelCurrent()
        )
    }

    /**
     * Attached to whichever controller updateSessionToken creates; this is the only path by which
     * session changes reach the notification.
     */
    internal var controlCallback: MediaControllerCompat.Callback =
            object : MediaControllerCompat.Callback() {
                // Metadata changes only rebuild an already-shown notification, so a title change
                // never makes the notification appear on its own.
                override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                    if (shouldShowNotification) {
                        notifManager.notify(NOTIFICATION_ID, notification())
                    }
                }

                override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                    trackPlayerDebug("PlayerNotifManager onPlaybackStateChanged state ${state?.state}")
                    when (state?.state) {
                        // startForegroundService is followed at once by startNotification, whose
                        // startForeground call satisfies the requirement that a foreground-started
                        // service promote itself promptly.
                        PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING -> {
                            appGraph().crashReporter.log(TAG, "buffering/playing startForegroundService")
                            trackPlayerDebug("PlayerNotifManager onPlaybackStateChanged startForegroundService")
                            ContextCompat.startForegroundService(context, Intent(context, PlayerService::class.java))
                            startNotification()
                        }
                        // Pausing keeps the service in the foreground and only redraws, so the
                        // middle button switches to Play.
                        PlaybackStateCompat.STATE_PAUSED -> {
                            appGraph().crashReporter.log(TAG, "Paused")
                            if (shouldShowNotification) {
                                notifManager.notify(NOTIFICATION_ID, notification())
                            }
                        }
                        // Other states, including a null state, leave the notification untouched.
                        PlaybackStateCompat.STATE_STOPPED -> {
                            trackPlayerDebug("PlayerNotifManager onPlaybackStateChanged stopNotification")
                            stopNotification()
                        }
                    }
                }

                // Re-reads the service's token and reattaches if it changed; a RemoteException is
                // logged and swallowed, leaving the previous controller in place.
                override fun onSessionDestroyed() {
                    trackPlayerDebug("PlayerNotifManager onPlaybackStateChanged onSessionDestroyed")
                    try {
                        updateSessionToken()
                    } catch (e: RemoteException) {
                        trackPlayerDebug("PlayerNotifManager update exception $e")
                        e.printStackTrace()
                    }
                }

            }
    /**
     * Last token a controller was built from; compared with service.sessionToken to detect a new
     * session.
     */
    private var sessionToken: MediaSessionCompat.Token? = null
    internal var mediaController: MediaControllerCompat? = null
    /**
     * Snapshot overwritten at the start of every notification() call.
     */
    private var metadata: MediaMetadataCompat? = null

    init {
        // Channels exist only from API 26; on older versions the builders' channel id has no
        // effect. IMPORTANCE_LOW shows the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Playback",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = "Current audio story"
            channel.lightColor = notifColor
            channel.setShowBadge(false)
            notifManager.createNotificationChannel(channel)
        }
        // Without this call no controller exists, and notification() can only produce the
        // Buffering placeholder.
        updateSessionToken()
    }

    fun notification(): Notification {
        metadata = mediaController?.metadata

        val controller = mediaController
        // If metadata, the controller, or the playback state is missing, a placeholder with a
        // single inert Buffering button is returned. Its compact view therefore lists index 0
        // only.
        if (metadata == null || controller == null || playbackState == null) {
            Log.wtf("NOTIF", "Constructing temp buffering Notification")
            val mediaStyle = MediaNotificationCompat.MediaStyle().setShowActionsInCompactView(0)
            mediaStyle.setMediaSession(sessionToken)
            val builder = NotificationCompat.Builder(context, CHANNEL_ID).addAction(
                NotificationCompat.Action(
                    R.drawable.ic_notif_buffering,
                    "Buffering",
                    null
                )
            )
            builder.setStyle(mediaStyle)
                .setColor(notifColor)
                .setSmallIcon(R.drawable.npr_mono_icon)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle("Buffering")
                .setContentIntent(homeIntent)
                .setDeleteIntent(stopIntent)
                .setWhen(0)
                .setShowWhen(false)
                .setUsesChronometer(false)
            return builder.build()
        }

        // Buttons are added in a fixed order: optional rewind, play/pause/buffering, optional
        // skip, optional tap-through, then Close. eventIndex counts every button before Close.
        val controlRows = mutableListOf<NotificationCompat.Action>()

        var eventIndex = 0

        // Infix `and` binds tighter than `!=`, so this tests (actions and ACTION_REWIND) != 0.
        if (playbackState!!.actions and PlaybackStateCompat.ACTION_REWIND != 0L) {
            controlRows.add(
                NotificationCompat.Action(
                    R.drawable.ic_fifteen_back,
                    "Rewind 15",
                    rewindIntent
                )
            )
            eventIndex++
        }

        when (playbackState?.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                // If the state advertises ACTION_STOP, the button is labelled Stop with a stop
                // icon; otherwise it is labelled Pause. Both versions fire pauseIntent.
                controlRows.add(
                        NotificationCompat.Action(
                                if (playbackState?.actions?.and(PlaybackStateCompat.ACTION_STOP) == 0L) R.drawable.ic_pause else R.drawable.ic_stop,
                                if (playbackState?.actions?.and(PlaybackStateCompat.ACTION_STOP) == 0L) "Pause" else "Stop",
                                pauseIntent
                        ))
            }
            // A null intent makes this button a non-clickable indicator.
            PlaybackStateCompat.STATE_BUFFERING -> {
                controlRows.add(
                    NotificationCompat.Action(
                        R.drawable.ic_notif_buffering,
                        "Buffering",
                        null
                    ))
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                controlRows.add(
                        NotificationCompat.Action(
                                R.drawable.ic_play,
                                "Play",
                                playIntent
                        ))
            }
            else -> {
                controlRows.add(
                    NotificationCompat.Action(
                        R.drawable.ic_play,
                        "Play",
                        playIntent
                    )
                )
            }
        }
        // The middle button is always present, so it is always counted.
        eventIndex++

        if (playbackState!!.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L) {
            controlRows.add(
                NotificationCompat.Action(
                    R.drawable.ic_skip,
                    "Skip",
                    skipIntent
                )
            )
            eventIndex++
        }

        // Only the first tap-through custom action is shown
        var includesTapThru = false
        // The button uses the custom action's own icon and name but always fires the shared
        // tapThruIntent.
        for (customAction in playbackState!!.customActions) {
            if (customAction.action == "org.peltalia.one.player.TAP_THRU") {
                controlRows.add(NotificationCompat.Action(customAction.icon, customAction.name, tapThruIntent))
                includesTapThru = true
                break
            }
        }

        if (includesTapThru) {
            eventIndex++
        }
        // Close is always last and is not counted in eventIndex; it fires the same stopIntent as
        // swiping the notification away.
        controlRows.add(NotificationCompat.Action(R.drawable.ic_close, "Close", stopIntent))

        val mediaStyle = MediaNotificationCompat.MediaStyle()

        // Worked cases: play alone gives eventIndex 1, so compact shows 0,1 (Play, Close). Rewind
        // and play give eventIndex 2, so compact shows 0,1,2 (Rewind, Play, Close). Rewind, play
        // and skip give eventIndex 3, so compact shows Rewind, Play, Skip and leaves Close only in
        // the expanded view.
        if (eventIndex + 1 > 2) {
            mediaStyle.setShowActionsInCompactView(0, 1, 2)
        } else {
            mediaStyle.setShowActionsInCompactView(0, 1)
        }
        mediaStyle.setMediaSession(sessionToken)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        controlRows.forEach {
            builder.addAction(it)
        }

        builder.setStyle(mediaStyle)
            .setColor(notifColor)
            .setSmallIcon(R.drawable.npr_mono_icon)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentTitle(metadata?.description?.title)
            .setContentText(metadata?.description?.subtitle)
            .setContentIntent(homeIntent)
            .setDeleteIntent(stopIntent)
        // A failure while reading or setting the bitmap is caught and printed, so the notification
        // still builds without a large icon.
        if (metadata?.containsKey(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON) != null) {
            try {
                builder.setLargeIcon(metadata?.getBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Falls back to -1 when no state is available, which sends the code to the no-timestamp
        // branch below.
        val position = playbackState?.position ?: -1

        when {
            playbackState?.state == PlaybackStateCompat.STATE_PLAYING && position >= 0 -> {
                // Backdating "when" by the playback position makes the chronometer show elapsed
                // playback time. For example, a position of 90000 ms starts the counter at 1:30.
                // The counter only keeps ticking from that point; later seeks appear only after
                // the next rebuild.
                builder.setWhen(System.currentTimeMillis() - position)
                builder.setShowWhen(true)
                builder.setUsesChronometer(true)
            }
            else -> {
                // Paused, buffering and other states hide the timestamp so the notification shows
                // no running clock.
                builder.setWhen(0)
                builder.setShowWhen(false)
                builder.setUsesChronometer(false)
            }
        }

        val notif = builder.build()

        return notif
    }

    /**
     * startForeground is called before the flag is set, so the first notification is posted
     * through the service rather than through notifManager.
     */
    fun startNotification() {
        trackPlayerDebug("PlayerNotifManager startNotification() service.startForeground")
        appGraph().crashReporter.log(TAG, "startNotification")
        service.startForeground(NOTIFICATION_ID, notification())
        shouldShowNotification = true
    }

    private fun stopNotification() {
        appGraph().crashReporter.log(TAG, "stopNotification")
        trackPlayerDebug("PlayerNotifManager stopNotification")
        // Passing true also removes the notification; later metadata and pause callbacks post
        // nothing until playback resumes.
        service.stopForeground(true)
        shouldShowNotification = false
    }

    fun updateSessionToken() {
        val freshToken = service.sessionToken
        trackPlayerDebug("PlayerNotifManager onPlaybackStateChanged updateSessionToken started")
        // In effect the controller is rebuilt whenever the token differs from the stored one,
        // including the first change from null to a real token.
        if ((sessionToken == null && freshToken != null) || (sessionToken != freshToken)) {
            // Detaching from the old controller first keeps an outdated session from delivering
            // callbacks alongside the new one.
            mediaController?.unregisterCallback(controlCallback)
            sessionToken = freshToken
            if (sessionToken != null) {
                val controller =
                        MediaControllerCompat(
                                context, sessionToken as MediaSessionCompat.Token
                        )
                controller.registerCallback(controlCallback)
                mediaController = controller
            }
        }
    }

    /**
     * Read from the controller on every access rather than cached, so each use sees the
     * controller's current state.
     */
    val playbackState: PlaybackStateCompat?
        get() = mediaController?.playbackState

    companion object {
        /**
         * Shared by startForeground and notify so that every update targets the same notification.
         */
        const val NOTIFICATION_ID = 101
        /**
         * Used for both the channel and every builder; notifications posted on API 26+ need a
         * channel with this id to exist.
         */
        const val CHANNEL_ID = "media_session"
        const val TAG = "PlayerNotificationManager"
    }

}
