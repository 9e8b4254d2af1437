/*
 * Pairs one item with the player service so that a coroutine can record a sponsor click for it,
 * logging before the call.
 */
package org.peltalia.one.player

import android.util.Log

import org.peltalia.listening.data.model.Rec
import org.peltalia.one.listening.data.repo.recordSponsorClick

class SponsorClickRecorder(
    private val rec: Rec,
    private val service: PlayerService
) {

    suspend fun run() {
        Log.d("SponsDebug", "PlayerService SERVICE_NO_REDIRECT_IMPRESSIONS")
        rec.recordSponsorClick(service)
    }
}
