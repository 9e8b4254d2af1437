/*
 * Reacts to each emitted active rec. When a pending play request targets that rec, it starts
 * playback once. Otherwise it lets Exo2Playback play the repo's current rec without interrupting.
 * Null emissions are ignored.
 */
package org.peltalia.one.player

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.di.appGraph
import org.peltalia.one.player.playback.Exo2Playback

class PlayerServiceRecCollector(private val service: PlayerService) : FlowCollector<Rec?> {
    override suspend fun emit(value: Rec?) {
        value?.let { rec ->
            Log.d(
                "FlowDebug",
                "ActiveRec active " + appGraph().listeningGraph.shouldPlay + ", " + service.onDemandUid + ", " + rec.title
            )
            // shouldPlay and onDemandUid act as a one-shot request and are cleared before playing,
            // so later emissions take the else branch. For example, with onDemandUid "a", a rec
            // with uid "b" is not played.
            if (appGraph().listeningGraph.shouldPlay && (service.onDemandUid == null || service.onDemandUid == rec.uid)) {
                appGraph().listeningGraph.shouldPlay = false
                service.onDemandUid = null
                if (service.playbackMan._playback !is Exo2Playback) {
                    service.playbackMan._playback.setState()
                }
                service.playbackMan.handlePlayRequest()
            } else {
                // Plays the repo's current active rec value, which may differ from the emitted
                // one; other playback types do nothing here.
                if (service.playbackMan._playback is Exo2Playback) {
                    service.playbackMan.activeRepo.activeRecFlow.value?.let { activeRec ->
                        service.playbackMan._playback.play(activeRec, interrupt = false)
                    }
                }
            }
        }
    }
}
