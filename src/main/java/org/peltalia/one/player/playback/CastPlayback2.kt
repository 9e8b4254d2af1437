/*
 * Drives playback on the current Cast session's remote media client behind the IPlayback
 * interface. play either resumes a paused remote player, or launches a coroutine that fetches a
 * recommendation through ListeningService and then, on the main thread, loads the audio URL and
 * sends the item plus an OAuth access token over a custom message namespace. A RemoteMediaClient
 * callback, registered by start and removed by stop, maps remote player states into state and
 * notifies callback. currentElapsed serves as the start position for each load. setState arms a
 * flag so the next play reloads instead of resuming.
 */
package org.peltalia.one.player.playback

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.listening.data.model.AudioItemDocument
import org.peltalia.listening.data.model.Rec
import org.peltalia.listening.data.repo.remote.ListeningService
import org.peltalia.one.di.appGraph

class CastPlayback2(ctx: Context, override val coroutineContext: CoroutineContext) : IPlayback, CoroutineScope {

    private val appCtx = ctx.applicationContext
    /**
     * The session and its client are read once at construction, so this object stays bound to the
     * session that was current at that moment.
     */
    private val session = CastContext.getSharedInstance(appCtx).sessionManager.currentCastSession
    private val remoteMediaClient = session.remoteMediaClient

    /**
     * Written by the status listener, by play before a load starts, and by setState.
     */
    override var state = STATE_NONE
    /**
     * Reads the remote position while connected with a remote media session and the backing field
     * otherwise. Assignments only update the field, so they matter when there is no media session.
     */
    override var currentElapsed = 0
        get() = if (isConnected && remoteMediaClient.hasMediaSession()) remoteMediaClient.approximateStreamPosition.toInt() else field
    override var callback: IPlayback.Callback? = null

    /**
     * Only onStatusUpdated acts; the other overrides are deliberate no-ops.
     */
    private val castMediaClientListener = object : RemoteMediaClient.Callback() {
        override fun onMetadataUpdated() {}
        override fun onPreloadStatusUpdated() {}
        override fun onQueueStatusUpdated() {}
        override fun onSendingRemoteMediaRequest() {}

        override fun onStatusUpdated() {
            when (remoteMediaClient.playerState) {
                MediaStatus.PLAYER_STATE_PAUSED -> {
                    state = STATE_PAUSED
                    callback?.onPlaybackStatusChanged()
                }
                MediaStatus.PLAYER_STATE_PLAYING -> {
                    state = STATE_PLAYING
                    callback?.onPlaybackStatusChanged()
                }
                MediaStatus.PLAYER_STATE_BUFFERING -> {
                    state = STATE_BUFFERING
                    callback?.onPlaybackStatusChanged()
                }
                // Only a finished idle triggers onCompletion; other idle reasons, and any unlisted
                // player state, leave state unchanged and fire no callback.
                MediaStatus.PLAYER_STATE_IDLE -> {
                    val idleReason = remoteMediaClient.idleReason
                    if (idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                        callback?.onCompletion()
                    }
                }
            }
        }
    }

    override val isCast = true
    override val isConnected get() = session.isConnected
    override val isPlaying get() = isConnected && remoteMediaClient.isPlaying
    /**
     * Falls back to 0 when the session is disconnected.
     */
    override val duration get() = if (isConnected) remoteMediaClient.streamDuration else 0L
    override fun deviceName() = session.castDevice?.friendlyName

    @SuppressLint("MissingPermission")
    fun getAccessToken(): String? {
        val accountManager = AccountManager.get(appCtx)
        val accounts = accountManager.getAccountsByType(appGraph().accountType)
        val account = accounts.filter { it.name == appGraph().accountName }
        val tokenType = "org.peltalia.oauth"
        return if (account.isNotEmpty()) {
            accountManager.peekAuthToken(account[0], tokenType)!!.replace("Bearer ", "")
        } else {
            null
        }
    }

    override fun pause() {
        try {
            if (remoteMediaClient.hasMediaSession()) {
                remoteMediaClient.pause()
                // Stores the paused position so a later forced reload can start from it.
                currentElapsed = remoteMediaClient.approximateStreamPosition.toInt()
            }
        } catch (e: Exception) {
            appGraph().crashReporter.logException(e)
            e.printStackTrace()
            callback?.onError(e.message)
        }
    }

    /**
     * Set by setState and cleared as soon as play takes the reload branch.
     */
    private var forcePlayback = false

    override fun play(rec: Rec, shouldUpdateElapsed: Boolean?) {
        // Resume path: a paused remote player that is not forced just continues, with no fetch and
        // no new load.
        if (!forcePlayback && remoteMediaClient.playerState == MediaStatus.PLAYER_STATE_PAUSED) {
            remoteMediaClient.play()
        } else {
            forcePlayback = false
            try {
                // With a null token nothing happens: no coroutine is launched and state does not
                // change.
                getAccessToken()?.let { accessToken ->
                    launch {
                        val result = if (rec.rating.playlist != null) {
                            // special case: fetch from the "playlists" API
                            val uid = rec.uid
                            ListeningService.playlistRec(uid)
                        } else {
                            // standard case: fetch from "recommendations" API
                            val params = "sharedMediaId=${rec.uid}&origin=${rec.rating.origin}"
                            ListeningService.recommendations(params)
                        }
                        when (result) {
                            is Success -> {
                                // Only the first returned item is sent. An empty list silently
                                // loads nothing; a non-Success result is reported as an error.
                                result.data.items.firstOrNull()?.also { recommendationToPlay ->
                                    val jsonString = JsonConfig.unstrict.encodeToString(AudioItemDocument.serializer(), recommendationToPlay)
                                    val audioItem = JSONObject(jsonString)
                                    val customData = JSONObject().apply {
                                        put("accessToken", accessToken)
                                        put("recommendationToPlay", audioItem)
                                    }

                                    // Read here, before the main-thread switch; e.g. a
                                    // currentElapsed of 30000 starts the load at 30000 ms. The
                                    // options only carry values that are copied into the request
                                    // below.
                                    val loadOptions = MediaLoadOptions.Builder()
                                        .setAutoplay(true)
                                        .setPlayPosition(currentElapsed.toLong())
                                        .build()
                                    try { // onMainThread
                                        // RemoteMediaClient and session calls are made on the main
                                        // thread.
                                        withContext(Dispatchers.Main) {
                                            val mediaInfo = MediaInfo.Builder(rec.bestAudioUrl)
                                                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                                                .setContentType(rec.audioType)
                                                .setStreamDuration(rec.duration?.toLong() ?: 0L)
                                                .build()
                                            val mediaLoadRequestData = MediaLoadRequestData.Builder()
                                                .setMediaInfo(mediaInfo)
                                                .setAutoplay(loadOptions.autoplay)
                                                .setCurrentTime(loadOptions.playPosition)
                                                .setPlaybackRate(1.0)
                                                .build()
                                            remoteMediaClient.load(mediaLoadRequestData)
                                            // The item and token are sent right after the load
                                            // request, without waiting for its result.
                                            session.sendMessage("urn:x-cast:org.peltalia.one.cast", customData.toString())
                                        }
                                    } catch (e: Exception) {
                                        // Failures here are only printed; no onError or crash
                                        // report follows.
                                        e.printStackTrace()
                                    }
                                }
                            }
                            else -> withContext(Dispatchers.Main) {
                                callback?.onError("Failed to load recommendation")
                            }
                        }
                    }
                    // Runs as soon as launch returns, before the fetch or the load has finished,
                    // so callers see buffering while the request is in flight.
                    state = STATE_BUFFERING
                    callback?.onPlaybackStatusChanged()
                }
            } catch (e: Exception) {
                // Catches failures from getAccessToken and from launching, not failures inside the
                // coroutine.
                appGraph().crashReporter.logException(e)
                e.printStackTrace()
                callback?.onError(e.message)
            }
        }
    }

    override fun seekTo(elapsed: Int) {
        try {
            if (remoteMediaClient.hasMediaSession()) {
                // The Cast client takes the position in milliseconds, matching elapsed.
                remoteMediaClient.seek(elapsed.toLong())
                currentElapsed = elapsed
            } else {
                // Without a media session the position is kept in the field, which the getter
                // returns in this case, so the load that retryPlayback triggers starts there. E.g.
                // seekTo(15000) leads to a load at 15000.
                currentElapsed = elapsed
                callback?.retryPlayback()
            }
        } catch (e: Exception) {
            appGraph().crashReporter.logException(e)
            e.printStackTrace()
            callback?.onError(e.message)
        }
    }

    /**
     * Forces the next play call to fetch and load again, even if the remote player is paused.
     */
    override fun setState() {
        state = STATE_BUFFERING
        forcePlayback = true
    }

    override fun updateLastKnownElapsed() {
        // stores the remote position (while connected) as the last known elapsed time
        currentElapsed = currentElapsed
    }

    override fun skip() {
        try {
            // The skip is sent as a command on the custom channel. state is not changed here, and
            // errors are only printed.
            val customData = JSONObject().apply {
                put("command", "skip")
            }
            session.sendMessage("urn:x-cast:org.peltalia.one.cast", customData.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Until this runs, remote status changes do not reach state or callback.
     */
    override fun start() {
        remoteMediaClient.registerCallback(castMediaClientListener)
    }

    override fun stop(notifyListeners: Boolean) {
        // Only detaches the listener; notifyListeners is ignored and remote playback is not
        // stopped.
        remoteMediaClient.unregisterCallback(castMediaClientListener)
    }

}
