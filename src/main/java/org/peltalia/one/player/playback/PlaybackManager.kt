/*
 * Connects a media session to a swappable IPlayback engine and to the active recommendation held
 * in ActiveRecRepo. Transport commands arrive through mediaSessionCallback and become handle*
 * requests, which drive the engine and record elapsed seconds in the repo. The engine reports back
 * through the IPlayback.Callback overrides, and these push its state code into playerState.
 * combinedState pairs that code with the active rec and feeds two flows, metadata and
 * playbackState, which build the session's MediaMetadataCompat and PlaybackStateCompat. The init
 * block must register this object as the engine's callback, and switchPlayback repeats that for
 * each new engine.
 */
package org.peltalia.one.player.playback

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.peltalia.core.R
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.Rec
import org.peltalia.listening.data.model.isStream
import org.peltalia.one.base.util.isListeningDeepLink
import org.peltalia.one.di.appGraph
import org.peltalia.one.listening.data.repo.ActiveRecRepo
import org.peltalia.one.listening.viewmodel.isEquivalent
import org.peltalia.one.player.mediabrowser.MediaBrowserImpl
import org.peltalia.one.player.mediabrowser.toMediaMetadata
import org.peltalia.one.player.playback.util.SleepHandler
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.util.ClickMethod
import org.peltalia.util.Tracking
import org.peltalia.util.trackTapIntoAudio
import org.peltalia.util.trackPlayerDebug

/**
 * _playback is a var because switchPlayback replaces it at runtime, so every method reads the
 * engine that is current at call time.
 */
class PlaybackManager(
    private val mediaBrowser: MediaBrowserImpl,
    private val resources: Resources,
    internal var _playback: IPlayback,
    private val serviceCallback: IPlayerService
) : IPlayback.Callback {
    private val logtag = PlaybackManager::class.java.name
    /**
     * When true, onCompletion stops instead of advancing, and updateSleepTimer counts down the
     * rest of the current track; handleStopRequest and onCompletion reset it.
     */
    var sleepAfterCurrent = false
    /**
     * Wall-clock deadline in milliseconds, compared with System.currentTimeMillis(); zero or below
     * means no timed sleep.
     */
    var sleepAt = 0L
    /**
     * Started at the end of handlePlayRequest and stopped at its start and by pause and stop, so
     * no more than one run is left going across repeated play requests.
     */
    private val heartbeat = Heartbeat(serviceCallback.context)
    /**
     * Its messages with what 0 are removed on stop and on a sleep-after-current completion.
     */
    internal val sleepHandler = SleepHandler(this)

    private val ctx = serviceCallback.context
    internal val activeRepo: ActiveRecRepo = ActiveRecRepo.getInstance(ctx)
    /**
     * Holds a PlaybackStateCompat state code; the initial 0 equals STATE_NONE. Like any StateFlow
     * it ignores assignment of an equal value, so writing an unchanged state emits nothing
     * downstream.
     */
    private val playerState: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Emits nothing until the repo has a non-null active rec, then emits a new pair whenever
     * either the rec or the state code changes.
     */
    private val combinedState = activeRepo.activeRecFlow.filterNotNull().combine(playerState) { rec, s ->
        Pair(rec, s)
    }

    /**
     * transformLatest cancels the block still running for the previous pair. Besides emitting
     * metadata, it stores the rating while playing and corrects the stored duration: an engine
     * duration of 185400 ms gives 185 s, and if the rating holds 180 the repo is updated to 185.
     */
    val metadata = combinedState.transformLatest { (rec, playerState) ->
        if (playerState == PlaybackStateCompat.STATE_PLAYING) {
            activeRepo.storeRating(rec, rec.rating.elapsed)
        }
        val duration = (_playback.duration / 1000).toInt()
        if (rec.rating.duration != duration) {
            if (duration > 0) activeRepo.updateDuration(activeRepo.activeRecFlow.value, duration)
        }

        val rating = rec.rating
        // True for every state except NONE, paused included, so a paused engine still supplies
        // position and duration.
        val isPlayingState = playerState != PlaybackStateCompat.STATE_NONE
        var position: Long = 0
        var metaDuration: Long = 0
        if (isPlayingState && _playback.isConnected) {
            position = _playback.currentElapsed.toLong()
            metaDuration = _playback.duration
        }
        // Any value below 1, such as a negative engine position, is published as 0.
        if (position < 1) position = 0
        // Falls back to the rec's own duration in seconds: 240 becomes 240000 ms, and no duration
        // gives 0.
        if (metaDuration <= 0) metaDuration = rec.duration?.let { it.toInt() * 1000L } ?: 0L

        val mediaMetadata = rec.toMediaMetadata(position, metaDuration, null)
        // The rating text is added under the "MetaRating" key only when the rec has a rating.
        emit(
            if (rating == null) mediaMetadata
            else MediaMetadataCompat.Builder(mediaMetadata)
                .putString("MetaRating", rating.rating)
                .build()
        )
    }

    private val cr = appGraph().crashReporter
    /**
     * Rebuilds the session's playback state for each pair; distinctUntilChanged drops an emission
     * equal to the one before it.
     */
    val playbackState = combinedState.transformLatest { (rec, playerState) ->
        suspend fun updatePlaybackState() {
            cr.log(logtag, "updatePlaybackState, playback state=${_playback.state}")
            val extras = Bundle()
            // With STATE_NONE the stored elapsed seconds are converted to milliseconds, e.g. 42
            // becomes 42000; otherwise the engine's millisecond position is used.
            var position = if (playerState == PlaybackStateCompat.STATE_NONE) rec.rating.elapsed * 1000L
            else _playback.currentElapsed.toLong()
            if (position < 1) position = 0
            val customActions = mutableListOf<PlaybackStateCompat.CustomAction>()

            // Play, play-from-media-id and the search actions are always offered; skip-next only
            // for a skippable rec, rewind only for a rec that isn't a stream, and pause only while
            // the engine reports playing.
            val availableActions = when (rec) {
                null -> 0L
                else -> {
                    val base = PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                        PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                        PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH
                    val temp = if (rec.skippable) base or PlaybackStateCompat.ACTION_SKIP_TO_NEXT else base
                    (if (!rec.isStream()) PlaybackStateCompat.ACTION_REWIND or temp else temp).let {
                        if (_playback.isPlaying) it or PlaybackStateCompat.ACTION_PAUSE else it
                    }
                }
            }

            // The Rewind custom action is always published and is handled by the PLAY_REWIND
            // branch of onCustomAction.
            customActions.add(
                PlaybackStateCompat.CustomAction.Builder(
                    "org.peltalia.one.player.PLAY_REWIND",
                    "Rewind",
                    R.drawable.ic_rewind
                ).build()
            )

            // For these card types a link (actionUrl first, otherwise sponsorshipRelatedUrl) that
            // is a listening deep link adds TAP_THRU to the shared customActions list, so it
            // appears in the state emitted below.
            when (rec.type) {
                CardType.AD, CardType.DAILY, CardType.INTERNAL_LINK -> {
                    val actionUrl = rec.actionUrl?.let { Uri.parse(it) }
                        ?: rec.sponsorshipRelatedUrl?.let { Uri.parse(it) }
                    actionUrl?.let { uri ->
                        if (uri.isListeningDeepLink()) {
                            val extras = Bundle()
                            extras.putBoolean(
                                "android.support.wearable.media.extra.CUSTOM_ACTION_SHOW_ON_WEAR",
                                true
                            )
                            customActions.add(
                                PlaybackStateCompat.CustomAction.Builder(
                                    "org.peltalia.one.player.TAP_THRU",
                                    resources.getString(R.string.tap_to_play),
                                    R.drawable.ic_action_tap
                                ).build()
                            )

                            PlaybackStateCompat.Builder()
                                .setActions(availableActions)
                                .apply { customActions.forEach { addCustomAction(it) } }
                                .setExtras(extras)
                                .build()
                        }
                    }
                }

                else -> {}
            }
            // The speed is 1 only while playing, so session clients advance the shown position
            // from elapsedRealtime only in that state.
            val speed =
                if (playerState == PlaybackStateCompat.STATE_PLAYING) 1.0f else 0.0f
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The engine's device name is passed to clients under "deviceId" only when it reports
            // one.
            _playback.deviceName()?.let {
                extras.putString("deviceId", it)
            }
            emit(
                PlaybackStateCompat.Builder()
                    .setState(playerState, position, speed, elapsedRealtime)
                    .setActions(availableActions)
                    .apply { customActions.forEach { addCustomAction(it) } }
                    .setExtras(extras)
                    .build()
            )
        }
        updatePlaybackState()
    }
        .distinctUntilChanged()

    init {
        // Without this registration the engine's completion, error and state events would never
        // reach this manager.
        _playback.callback = this
    }

    /**
     * Clears the rejection flag, stops the heartbeat and cancels the player timeout, then plays
     * the active rec. With no active rec it asks the repo to skip with 0 elapsed seconds instead.
     * Afterwards it stores the engine position in seconds and starts the heartbeat.
     */
    fun handlePlayRequest() {
        shouldRejectFirstPlayRequest = false
        trackPlayerDebug("PlayerService handlePlayRequest")
        heartbeat.stop()
        serviceCallback.unschedulePlayerTimeout()

        val activeRec = activeRepo.activeRecFlow.value
        if (activeRec != null) {
            Log.i("FlowRec playing", activeRec.title)
            serviceCallback.onPlaybackStart()
            _playback.play(activeRec, true)
        } else ActiveRecRepo.getInstance(ctx).skipActive(0)

        // currentElapsed is in milliseconds, so 95500 is stored as 95 seconds.
        activeRepo.updateElapsed(_playback.currentElapsed / 1000, true)

        heartbeat.start(this)
    }

    /**
     * Routes the session's transport commands to the request handlers and the repo, and records a
     * tracking event for most of them.
     */
    val mediaSessionCallback = object : MediaSessionCompat.Callback() {

        override fun onCustomAction(action: String?, extras: Bundle?) {
            trackPlayerDebug("MediaSessionCompat.Callback.onCustomAction $action")
            // The ids match the custom actions that playbackState publishes, plus INTERESTING;
            // each repo call receives the position in whole seconds.
            when (action) {
                "org.peltalia.one.player.INTERESTING" -> {
                    activeRepo.markInteresting(_playback.currentElapsed / 1000)
                    Tracking.instance(serviceCallback.context).transportControl("Mark Interesting")
                }
                "org.peltalia.one.player.TAP_THRU" -> {
                    activeRepo.activeRecFlow.value?.let { trackTapIntoAudio(InteractionCtx.NowPlaying, it.uid, it.rating.origin, null, ClickMethod.tap) }
                    activeRepo.tapThroughRating(_playback.currentElapsed / 1000)
                }
                "org.peltalia.one.player.PLAY_REWIND" -> {
                    onRewind()
                }
                else -> Log.e(logtag, "Unsupported action: $action")
            }
        }

        // while rejecting, key events are consumed; releasing the play key ends the rejection
        override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean =
            if (shouldRejectFirstPlayRequest) {
                (mediaButtonEvent?.extras?.get(Intent.EXTRA_KEY_EVENT) as? KeyEvent)?.let {
                    // Only the key-up of the play key ends the rejection, but every key event seen
                    // while rejecting returns true and is consumed. An intent without a KeyEvent
                    // falls through to the default handling.
                    if (it.action == KeyEvent.ACTION_UP && it.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                        shouldRejectFirstPlayRequest = false
                    }
                    true
                } ?: super.onMediaButtonEvent(mediaButtonEvent)
            } else super.onMediaButtonEvent(mediaButtonEvent)

        // Tracks the command and then runs handlePlayRequest.
        override fun onPlay() {
            trackPlayerDebug("PlayerService MediaSessionCompat.Callback.onPlay")
            handlePlayRequest()
        }

        // Leaves the foreground after pausing, because handlePauseRequest does not do that itself.
        override fun onPause() {
            trackPlayerDebug("MediaSessionCompat.Callback.onPause")
            handlePauseRequest()
            serviceCallback.stopForeground()
            Tracking.instance(serviceCallback.context).transportControl("Pause")
        }

        // The position arrives in milliseconds and is narrowed to Int; the repo stores whole
        // seconds, so 61750 ms becomes 61.
        override fun onSeekTo(position: Long) {
            _playback.seekTo(position.toInt())
            activeRepo.updateElapsed(position.toInt() / 1000, true)
        }

        // A cast engine advances on its own; a local engine goes through handleSkipRequest, which
        // moves the repo to the next rec.
        override fun onSkipToNext() {
            trackPlayerDebug("MediaSessionCompat.Callback.onSkipToNext")
            val isCast = _playback.isCast
            if (!isCast) handleSkipRequest()
            else _playback.skip()
            Tracking.instance(serviceCallback.context).transportControl("Skip")
        }

        // in this case we skip back 15 seconds, never actually to previous
        override fun onSkipToPrevious() {
            onRewind()
        }

        // Jumps back 15000 ms, e.g. from 60000 to 45000, and stores 45 seconds.
        override fun onRewind() {
            trackPlayerDebug("MediaSessionCompat.Callback.onRewind")
            val newPosition = _playback.currentElapsed - 15000
            _playback.seekTo(newPosition)
            activeRepo.updateElapsed(newPosition / 1000, false)
            Tracking.instance(serviceCallback.context).transportControl("Rewind")
        }

        override fun onFastForward() {
            cr.log(logtag, "MediaSessionCompat.Callback.onFastForward")
            var newPosition = _playback.currentElapsed + 15000
            // Clamped to the engine duration: at 170000 of 180000, the jump to 185000 becomes
            // 180000.
            if (newPosition > _playback.duration) newPosition = _playback.duration.toInt()
            _playback.seekTo(newPosition)
            activeRepo.updateElapsed(newPosition / 1000, false)
            Tracking.instance(serviceCallback.context).transportControl("FastForward")
        }

        // Tracks the command after handleStopRequest, which stores the position and clears the
        // sleep settings.
        override fun onStop() {
            trackPlayerDebug("MediaSessionCompat.Callback.onStop")
            handleStopRequest()
            Tracking.instance(serviceCallback.context).transportControl("Stop")
        }

        // Runs in the service's scope. A failed lookup counts as a missing rec, which leads to a
        // recommendations request for the shared id. A found rec first pauses on Main, then audio
        // and transitional cards are activated on Main. Internal links send the query part of
        // their action URL instead, and other types fall back to the shared id.
        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            trackPlayerDebug("MediaSessionCompat.Callback.onPlayFromMediaId $mediaId")
            serviceCallback.scope().launch {
                trackPlayerDebug("MediaBrowserImpl recommendationForMediaId uid $mediaId")
                val rec = try {
                    mediaBrowser.moduleDao.moduleAudioRec(mediaId)?.rec
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                when (rec) {
                    null -> {
                        _playback.setState()
                        serviceCallback.getRecommendations("sharedMediaId=$mediaId")
                    }
                    else -> {
                        withContext(Dispatchers.Main) {
                            // stop current playback first
                            handlePauseRequest()
                        }
                        when (rec.type) {
                            CardType.TRANSITIONAL, CardType.AUDIO -> withContext(
                                Dispatchers.Main
                            ) {
                                activateRec(rec)
                            }
                            CardType.INTERNAL_LINK -> try {
                                Uri.parse(rec.actionUrl)?.let { uri ->
                                    _playback.setState()
                                    serviceCallback.getRecommendations(uri.query)
                                }
                            } catch (e: Exception) {
                                cr.logException(e)
                            }
                            else -> {
                                _playback.setState()
                                serviceCallback.getRecommendations("sharedMediaId=$mediaId")
                            }
                        }
                    }
                }
            }
        }

        override fun onSkipToQueueItem(id: Long) {
            trackPlayerDebug("PlayerService MediaSessionCompat.Callback.onSkipToQueueItem")
            // The queue id is an index into upcomingData; an index past the end or no data leaves
            // the active rec unchanged, and play starts anyway.
            val rec = mediaBrowser.upcomingData.value?.let { recs ->
                if (id.toInt() < recs.size) recs[id.toInt()]
                else null
            }
            if (rec != null) {
                activateRec(rec)
            }
            handlePlayRequest()
        }

        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            Log.d(logtag, "playFromSearch  query=$query extras=$extras")
            // A null query is ignored; otherwise the engine state is set before the service runs
            // the search.
            if (query != null) {
                _playback.setState()
                serviceCallback.executeSearch(query, extras)
            }
        }
    }

    /**
     * An equivalent rec only resumes playback if it is stopped. Otherwise the current rec's
     * progress is saved, using the stored elapsed when the engine reports 0 and otherwise
     * milliseconds divided by 1000. Then the new rec is activated, and the repo's flow change
     * reaches combinedState.
     */
    fun activateRec(rec: Rec) {
        if (rec.isEquivalent(activeRepo.activeRecFlow.value)) { // same story resume or not
            if (!_playback.isPlaying) {
                handlePlayRequest()
            }
        } else {
            activeRepo.activeRecFlow.value?.let { activeRec ->
                activeRepo.storeRating(
                    activeRec,
                    when (_playback.currentElapsed) {
                        0 -> activeRec.rating.elapsed
                        else -> _playback.currentElapsed / 1000
                    }
                )
            }
            appGraph().listeningGraph.shouldPlay = true
            activeRepo.activateRec(rec)
        }
    }

    /**
     * When already paused or stopped it only republishes the engine state, which is a no-op if the
     * state code is unchanged.
     */
    fun handlePauseRequest() {
        trackPlayerDebug("PlayerService handlePauseRequest")
        if (_playback.isPlaying) {
            _playback.pause()
            serviceCallback.onPlaybackStop()
            serviceCallback.schedulePlayerTimeout()
            heartbeat.stop()
            activeRepo.updateElapsed((_playback.currentElapsed / 1000), false)
        } else updatePlaybackState()
    }

    /**
     * Position is saved unless the engine is in STATE_NONE. Both sleep modes are then cleared, so
     * the updateSleepTimer call at the end reports 0.
     */
    fun handleStopRequest() {
        trackPlayerDebug("PlayerService handleStopRequest")
        when (_playback.state) {
            PlaybackStateCompat.STATE_NONE -> { }
            else -> activeRepo.updateElapsed((_playback.currentElapsed / 1000), false)
        }
        _playback.stop(true)
        serviceCallback.onPlaybackStop()
        heartbeat.stop()
        sleepAfterCurrent = false
        sleepAt = 0L
        sleepHandler.removeMessages(0)
        updateSleepTimer()
    }

    /**
     * While true, media button events are consumed by onMediaButtonEvent; handlePlayRequest and a
     * play key-up clear it.
     */
    var shouldRejectFirstPlayRequest : Boolean = false

    /**
     * Pauses first, then lets the repo move past the active rec with its elapsed seconds;
     * shouldPlay marks that the next rec should start.
     */
    fun handleSkipRequest() {
        trackPlayerDebug("PlayerService handleSkipRequest")
        if (_playback.isPlaying) _playback.pause()
        appGraph().listeningGraph.shouldPlay = true
        activeRepo.skipActive(_playback.currentElapsed / 1000)
    }

    override fun onCompletion() {
        trackPlayerDebug("PlayerService onCompletion retryLimitHit? false")
        // Cast playback advances itself; local completion either stops for sleep, stops after a
        // re-engagement card, or completes and plays the next rec (with continuous play on).
        if (_playback.isCast) _playback.skip()
        else {
            // Sleep after the current track: the rec is marked complete, playback stops, the timer
            // state is cleared and the engine position is reset to 0.
            if (sleepAfterCurrent) {
                activeRepo.completeActive(_playback.currentElapsed / 1000)
                handleStopRequest()
                sleepAfterCurrent = false
                sleepHandler.removeMessages(0)
                _playback.currentElapsed = 0
            } else {
                // A REENGAGE card ends playback and informs the service instead of moving on to a
                // next rec.
                if (activeRepo.activeRecFlow.value?.type == CardType.REENGAGE) {
                    handleStopRequest()
                    serviceCallback.onReengagementCompleted()
                } else {
                    appGraph().listeningGraph.shouldPlay = true
                    activeRepo.completeActive(_playback.currentElapsed / 1000)
                }
            }
        }
    }
    /**
     * A retry is a fresh play request for the active rec, with the same timeout and heartbeat
     * handling.
     */
    override fun retryPlayback() {
        trackPlayerDebug("PlayerService retryPlayback")
        handlePlayRequest()
    }

    /**
     * Errors are only logged; the debug event keeps the first 70 characters of the message.
     */
    override fun onError(message: String?) {
        trackPlayerDebug("PlayerService onError ${message?.take(70)}")
        cr.log(logtag, "onError $message")
    }

    /**
     * This is the path by which engine state changes reach both metadata and playbackState.
     */
    override fun onPlaybackStatusChanged() {
        trackPlayerDebug("PlayerService onPlaybackStatusChanged")
        playerState.value = _playback.state
    }

    /**
     * With no active network, or one that is not connected, nothing happens; otherwise the active
     * rec is timed out at its elapsed seconds, and shouldPlay is set for the next rec.
     */
    override fun onAudioFailed() {
        trackPlayerDebug("PlayerService onAudioFailed")
        (serviceCallback.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.let { activeNetwork ->
            // check if an active network is available
            if (activeNetwork.isConnected) {
                appGraph().listeningGraph.shouldPlay = true
                activeRepo.timeoutActive(_playback.currentElapsed / 1000)
            }
        }
    }

    /**
     * The old engine's state and position are read before it is stopped, because afterwards they
     * could change. The new engine gets the callback and position before start. Buffering or
     * paused restores as paused, and playing resumes only if resumePlaying is set.
     */
    fun switchPlayback(playback: IPlayback, resumePlaying: Boolean) {
        trackPlayerDebug("PlayerService switchPlayback")
        val oldState = _playback.state
        val pos = _playback.currentElapsed
        _playback.stop(false)
        _playback = playback
        _playback.callback = this
        _playback.currentElapsed = pos
        _playback.start()

        when (oldState) {
            PlaybackStateCompat.STATE_BUFFERING -> _playback.pause()
            PlaybackStateCompat.STATE_PLAYING -> {
                if (resumePlaying) {
                    activeRepo.activeRecFlow.value?.let { _playback.play(it, true) }
                } else _playback.pause()
            }
            PlaybackStateCompat.STATE_PAUSED -> _playback.pause()
            else -> Log.d(logtag, "Default called. Old state is $oldState")
        }
    }

    /**
     * Republishes the engine state; a state equal to the last one triggers nothing, since
     * playerState is a StateFlow.
     */
    fun updatePlaybackState() {
        trackPlayerDebug("PlayerService updatePlaybackState")
        playerState.value = _playback.state
    }

    /**
     * Reports milliseconds left: sleep-after-current with duration 180000 and elapsed 60000 gives
     * 120000, and a deadline ten minutes ahead gives 600000. A negative result is replaced by the
     * rec duration in seconds times 1000, or 0.
     */
    fun updateSleepTimer() {
        // callback timer is in millis, whereas duration is in seconds
        var timeLeft: Long = if (sleepAfterCurrent) {
            _playback.duration - _playback.currentElapsed
        } else if (sleepAt <= 0) 0
        else sleepAt - System.currentTimeMillis()

        timeLeft = if (timeLeft < 0) {
            activeRepo.activeRecFlow.value?.duration?.let{ duration ->
                duration.toInt() * 1000L
            } ?: 0L
        } else timeLeft

        serviceCallback.onSleepTimerUpdate(timeLeft)
    }


    /**
     * Services that PlaybackManager needs from its hosting player service: context, foreground and
     * timeout control, search, recommendations and sleep-timer reporting.
     */
    interface IPlayerService {
        val context: Context
        fun schedulePlayerTimeout()
        fun unschedulePlayerTimeout()
        fun onPlaybackStart()
        fun onPlaybackStop()
        fun executeSearch(query: String, extras: Bundle?)
        fun getRecommendations(query: String?)
        fun stopForeground()
        fun onSleepTimerUpdate(amount: Long)
        /**
         * Scope that onPlayFromMediaId uses to launch its lookup off the calling thread.
         */
        fun scope(): CoroutineScope
        fun onReengagementCompleted()
    }
}
