/*
 * Connects to PlayerService as a media browser once the active recording repo first reports a
 * non-null item, then mirrors the session's metadata and playback state into the state flows
 * through controllerCallback. The sleep timer state is kept here: selectSleepTimer and
 * cancelSleepTimer set it at once, and the service's SLEEP_TIMER session events correct it later.
 * Commands never go through the controller; each one is an explicit startService intent to the
 * service component. A second, Media3 controller is built only while mediaControllerFlow has
 * subscribers. onCleared undoes the callback registration and the connection.
 */
package org.peltalia.one.player.viewmodel

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.listening.data.repo.ActiveRecRepo
import org.peltalia.one.player.PlayerService
import org.peltalia.one.player.playback.util.SleepSetting
import org.peltalia.one.player.playback.util.SleepTimerData
import org.peltalia.util.PlayerAction
import org.peltalia.util.PlayerActionMethod
import org.peltalia.util.trackPauseAudio
import org.peltalia.util.trackPlayAudio
import org.peltalia.util.trackPlayerInteraction

/** The mini player's name for the same view model. */
typealias PlayerV1ViewModel = PlayerViewModel

/**
 * The player screens' view of [PlayerService]: a media browser client whose session controller
 * reports the playing item, its state and the sleep timer. The buttons send the service its
 * actions.
 */
class PlayerViewModel(private val app: Application) : AndroidViewModel(app) {
    /**
     * Null until the browser connects and the controller's current values are copied in.
     */
    val metadata = MutableStateFlow<MediaMetadataCompat?>(null)
    val playbackState = MutableStateFlow<PlaybackStateCompat?>(null)
    /**
     * Starts as Off with no start time, the same value used on cancel and on a zero countdown from
     * the service.
     */
    val sleepTimerData = MutableStateFlow(SleepTimerData(SleepSetting.Off, null))

    /** True while the expanded player sheet is showing. */
    val isExpanded = MutableStateFlow(false)

    /**
     * Non-null only between onConnected and onConnectionSuspended; calls made before the
     * connection see null.
     */
    var controller: MediaControllerCompat? = null
        private set

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(m: MediaMetadataCompat?) {
            metadata.value = m
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.value = state
        }

        /** The service reports the time left on its timer; 0 means it is off. */
        override fun onSessionEvent(event: String?, extras: Bundle?) {
            // Any other custom session event is ignored.
            if (event != PlayerService.SLEEP_TIMER) return
            // A missing bundle or a missing key both become 0 here, so they turn the timer off
            // rather than fail.
            val millis = extras?.getLong(PlayerService.SLEEP_AFTER_MILLISECONDS) ?: 0L
            if (millis <= 0L) {
                sleepTimerData.value = SleepTimerData(SleepSetting.Off, null)
            } else if (sleepTimerData.value.sleepSetting != SleepSetting.EndOfSegment) {
                // A positive countdown does not replace a local EndOfSegment choice, so the
                // end-of-story setting stays shown while the service counts down. Example: 600000
                // ms at time T becomes At(T + 600000) with start time T.
                val now = System.currentTimeMillis()
                sleepTimerData.value = SleepTimerData(SleepSetting.At(now + millis), now)
            }
        }
    }

    private val service = ComponentName(app, PlayerService::class.java)

    private val browser: MediaBrowserCompat = MediaBrowserCompat(app, service, object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // The session token is only available once connected, so the controller can only be
            // created here.
            val c = MediaControllerCompat(app, browser.sessionToken)
            controller = c
            c.registerCallback(controllerCallback)
            // The callback fires only on later changes, so the current values are copied now to
            // fill the flows.
            metadata.value = c.metadata
            playbackState.value = c.playbackState
        }

        override fun onConnectionSuspended() {
            // The controller is dropped so no state is read from a stale session; the flows keep
            // their last values.
            controller?.unregisterCallback(controllerCallback)
            controller = null
        }
    }, null)

    init {
        // Connects once the player has an item to show.
        viewModelScope.launch {
            // Suspends until an item exists. If none ever appears, the browser never connects, and
            // connect is called at most once.
            ActiveRecRepo.getInstance(app).activeRecFlow.first { it != null }
            browser.connect()
        }
    }

    /** A Media3 controller of the same service, for the sleep timer's end-of-story countdown. */
    val mediaControllerFlow: SharedFlow<MediaController> = callbackFlow {
        val future = MediaController.Builder(app, SessionToken(app, service)).buildAsync()
        // Runs on the main executor; a build that fails leaves the flow empty.
        future.addListener({ runCatching { future.get() }.onSuccess { trySend(it) } }, ContextCompat.getMainExecutor(app))
        // Runs when the last subscriber leaves (WhileSubscribed), and the replay of 1 gives later
        // subscribers the last controller.
        awaitClose { MediaController.releaseFuture(future) }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    fun expand() {
        isExpanded.value = true
    }

    fun collapse() {
        isExpanded.value = false
    }

    /** Plays or pauses, logging the audio event and the player interaction from where it was tapped. */
    fun togglePlay(ctx: InteractionCtx) {
        // Null when no recording is active; the events are still logged with a null uid.
        val uid = ActiveRecRepo.getInstance(app).activeRecFlow.value?.uid
        // Decided from the last known state, so any state other than STATE_PLAYING, including
        // null, is logged as play.
        val pausing = playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING
        if (pausing) trackPauseAudio(uid, ctx) else trackPlayAudio(uid, ctx)
        trackPlayerInteraction(if (pausing) PlayerAction.pause else PlayerAction.play, PlayerActionMethod.button, uid)
        // The local playback state is left as is; it changes when the service reports back through
        // the callback.
        send(PlayerService.TOGGLE_PLAY)
    }

    fun skip() = send(PlayerService.PLAY_NEXT)

    fun rewind() = send(PlayerService.PLAY_REWIND)

    /**
     * From the sleep timer sheet: a length in ms starts a timed sleep, 0 sleeps at the end of the
     * story.
     */
    fun selectSleepTimer(position: Int, millis: Long) {
        val now = System.currentTimeMillis()
        if (millis > 0) {
            // Set before the intent is sent, so the countdown shows at once. Example: 900000 ms at
            // time T gives At(T + 900000) with start T.
            sleepTimerData.value = SleepTimerData(SleepSetting.At(now + millis), now)
            send(PlayerService.SLEEP_AFTER) { putExtra(PlayerService.SLEEP_AFTER_MILLISECONDS, millis.toInt()) }
        } else {
            // This value makes onSessionEvent ignore positive countdowns until the timer is
            // cancelled or the service reports 0.
            sleepTimerData.value = SleepTimerData(SleepSetting.EndOfSegment, now)
            send(PlayerService.SLEEP_AFTER_CURRENT)
        }
    }

    fun cancelSleepTimer() {
        // Cleared locally first; the service confirms with its own event.
        sleepTimerData.value = SleepTimerData(SleepSetting.Off, null)
        send(PlayerService.CANCEL_SLEEP)
    }

    private fun send(action: String, extras: Intent.() -> Unit = {}) {
        // The explicit component sends the action to PlayerService only; extras are applied to the
        // intent before it is started.
        app.startService(Intent(action).setComponent(service).apply(extras))
    }

    override fun onCleared() {
        controller?.unregisterCallback(controllerCallback)
        // Disconnects only when connected, since the connection may still be waiting for the first
        // active item.
        if (browser.isConnected) browser.disconnect()
    }
}
