/*
 * Collector that publishes every playback state it receives straight to the service's media
 * session, logging each one first.
 */
package org.peltalia.one.player

import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

class PlaybackStateSink(
    private val service: PlayerService,
) : FlowCollector<PlaybackStateCompat> {

    override suspend fun emit(value: PlaybackStateCompat) {
        Log.d("GDPRDebug", "setting playbackState $value")
        service.mediaSession.setPlaybackState(value)
    }
}
