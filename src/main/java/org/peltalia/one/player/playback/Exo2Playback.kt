/*
 * Wraps a lazily built ExoPlayer behind IPlayback. play builds the player on demand and loads the
 * rec's cached file or streamed link only when a different rec, a forced load or an idle or ended
 * player calls for it; then it sets playWhenReady. Player events are mapped to PlaybackStateCompat
 * values by updateState and reach the callback only when the value changes. lastKnownElapsed holds
 * the position while no rec is loaded or after the player is released. stop releases the player
 * and detaches the flow cacher's observer, and a later play builds a fresh player.
 */
package org.peltalia.one.player.playback

import android.content.Context
import android.net.Uri
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.di.appGraph
import org.peltalia.one.player.cache.CarbonAudioCache
import org.peltalia.one.player.cache.FlowCacher

/**
 * Plays recs on this device with Media3's ExoPlayer, from each rec's audio link.
 */
class Exo2Playback(context: Context) : IPlayback {
    private val appCtx = context.applicationContext
    /**
     * Null until player() or start builds it, and null again after stop.
     */
    private var player: ExoPlayer? = null
    /**
     * Uid of the rec in the player. Null means nothing is loaded, so currentElapsed falls back to
     * lastKnownElapsed.
     */
    private var loadedUid: String? = null
    /**
     * Set by setState so that the next play reloads even the same rec.
     */
    private var forceLoad = false

    override var state: Int = PlaybackStateCompat.STATE_NONE
        private set
    override var callback: IPlayback.Callback? = null
    override val isCast = false
    override val isConnected = true
    /**
     * Buffering counts as playing when playback was requested, so a stall does not read as paused.
     */
    override val isPlaying: Boolean get() = player?.isPlaying == true || (player?.playWhenReady == true && state == PlaybackStateCompat.STATE_BUFFERING)

    private var lastKnownElapsed = 0
    /**
     * The player's long milliseconds are cut to Int. Setting always stores the value, but it seeks
     * only when a rec is loaded.
     */
    override var currentElapsed: Int
        get() = player?.takeIf { loadedUid != null }?.currentPosition?.toInt() ?: lastKnownElapsed
        set(value) {
            lastKnownElapsed = value
            player?.takeIf { loadedUid != null }?.seekTo(value.toLong())
        }

    /**
     * TIME_UNSET, reported while the length is unknown, shows as 0.
     */
    override val duration: Long
        get() = player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L

    override fun deviceName(): String? = null

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // At the end the state becomes stopped and onCompletion is called; any other state is
            // recomputed from the player.
            if (playbackState == Player.STATE_ENDED) {
                setPlayerState(PlaybackStateCompat.STATE_STOPPED)
                callback?.onCompletion()
            } else updateState()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = updateState()

        override fun onIsPlayingChanged(isPlaying: Boolean) = updateState()

        // An error sets STATE_ERROR and makes two callbacks: onError with the message, then
        // onAudioFailed.
        override fun onPlayerError(error: PlaybackException) {
            setPlayerState(PlaybackStateCompat.STATE_ERROR)
            callback?.onError(error.message)
            callback?.onAudioFailed()
        }
    }

    /**
     * Buffering or ready with playWhenReady gives buffering or playing, and paused otherwise; for
     * example, READY with playWhenReady false gives STATE_PAUSED. Idle keeps an error state so it
     * is not overwritten by NONE.
     */
    private fun updateState() {
        val p = player ?: return
        setPlayerState(
            when (p.playbackState) {
                Player.STATE_BUFFERING -> if (p.playWhenReady) PlaybackStateCompat.STATE_BUFFERING else PlaybackStateCompat.STATE_PAUSED
                Player.STATE_READY -> if (p.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
                Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
                else -> if (state == PlaybackStateCompat.STATE_ERROR) state else PlaybackStateCompat.STATE_NONE
            }
        )
    }

    /**
     * Repeated values are filtered here, so the callback fires only on a real change.
     */
    private fun setPlayerState(newState: Int) {
        if (newState != state) {
            state = newState
            callback?.onPlaybackStatusChanged()
        }
    }

    /**
     * Media usage with speech content; the true flag lets the player manage audio focus.
     * Becoming-noisy handling is off, and the network wake mode keeps the CPU and Wi-Fi awake
     * while streaming.
     */
    private fun player(): ExoPlayer = player ?: ExoPlayer.Builder(appCtx)
        .setAudioAttributes(
            AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(),
            true
        )
        .setHandleAudioBecomingNoisy(false)
        .setWakeMode(C.WAKE_MODE_NETWORK)
        .build()
        .also {
            it.addListener(listener)
            player = it
        }

    /** Downloads the flow's next audio ahead while this playback runs. */
    private val audioCache = CarbonAudioCache(appCtx)
    /**
     * The cacher's observer is attached when this playback is built and removed in stop.
     */
    private val flowCacher = FlowCacher.instance(appCtx, audioCache).also { it.flowRecs.observeForever(it.flowObs) }

    /** The rec's audio: its cached file when the cache has it, else its link (a path is the content server's). */
    private fun source(rec: Rec): MediaSourceType =
        audioCache.mFileCache.getFile(rec.bestAudioUrl)?.let { CachedOrOffline(Uri.fromFile(it).toString()) }
            ?: Streamed(appGraph().httpClient.resolve(rec.bestAudioUrl))

    override fun play(rec: Rec, interrupt: Boolean?) {
        val p = player()
        // With interrupt false, a player that is already sounding is left alone and the new rec is
        // not loaded.
        if (interrupt == false && p.isPlaying) return
        // The rec is loaded again when it differs, when a load was forced, or when the player has
        // nothing ready.
        if (rec.uid != loadedUid || forceLoad || p.playbackState == Player.STATE_IDLE || p.playbackState == Player.STATE_ENDED) {
            forceLoad = false
            loadedUid = rec.uid
            // The start position is the rating's elapsed seconds times 1000; for example, 42 s
            // starts at 42000 ms.
            p.setMediaItem(MediaItem.Builder().setMediaId(rec.uid).setUri(source(rec).assetUrl).build(), rec.rating.elapsed * 1000L)
            p.prepare()
        }
        // Null or true starts playback; false only prepares, leaving the player paused.
        p.playWhenReady = interrupt != false
        // Called directly because an unchanged playWhenReady raises no listener event.
        updateState()
    }

    override fun pause() {
        player?.let {
            it.pause()
            // The position is saved so that currentElapsed can still answer once the player is
            // gone.
            lastKnownElapsed = it.currentPosition.toInt()
        }
    }

    override fun seekTo(elapsed: Int) {
        // Negative values become 0.
        currentElapsed = elapsed.coerceAtLeast(0)
    }

    override fun setState() {
        forceLoad = true
        // The callback hears of CONNECTING only if the state actually changed.
        setPlayerState(PlaybackStateCompat.STATE_CONNECTING)
    }

    override fun updateLastKnownElapsed() {
        lastKnownElapsed = currentElapsed
    }

    /** The player service moves the flow on (its skip request); here only the sound stops. */
    override fun skip() {
        pause()
    }

    override fun start() {
        // Builds the player ahead of play, so the first play finds it ready.
        player()
    }

    override fun stop(notifyListeners: Boolean) {
        flowCacher.flowRecs.removeObserver(flowCacher.flowObs)
        player?.let {
            // The position is read before release, because a released player can no longer be
            // queried.
            lastKnownElapsed = it.currentPosition.toInt()
            it.removeListener(listener)
            it.release()
        }
        player = null
        loadedUid = null
        // Set directly rather than through setPlayerState, so the callback hears of it only when
        // notifyListeners is true.
        state = PlaybackStateCompat.STATE_STOPPED
        if (notifyListeners) callback?.onPlaybackStatusChanged()
    }
}
