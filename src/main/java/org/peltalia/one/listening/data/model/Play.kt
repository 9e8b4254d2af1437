package org.peltalia.one.listening.data.model

import android.content.Context
import android.content.Intent
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.player.PlayerService
import org.peltalia.one.player.PlayerService.Companion.ACTIVATE_RECOMMENDATION
import org.peltalia.one.player.PlayerService.Companion.KEY_RECOMMENDATION

/** Asks the player to play a rec. */
fun play(rec: Rec, context: Context) {
    context.startService(
        Intent(context, PlayerService::class.java).setAction(ACTIVATE_RECOMMENDATION).putExtra(KEY_RECOMMENDATION, rec)
    )
}
