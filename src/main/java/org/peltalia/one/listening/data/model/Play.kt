package org.peltalia.one.listening.data.model

import android.content.Context
import android.content.Intent
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.base.data.model.ACTIVATE_REC_URL
import org.peltalia.one.base.data.model.KEY_RECS_URL

/** Asks the player to play a rec: its listening link, else its audio. */
fun play(rec: Rec, context: Context) {
    context.startService(
        Intent(ACTIVATE_REC_URL).setPackage(context.packageName).putExtra(KEY_RECS_URL, rec.actionUrl ?: rec.bestAudioUrl)
    )
}
