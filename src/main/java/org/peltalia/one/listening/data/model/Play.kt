package org.peltalia.one.listening.data.model

import android.content.Context
import android.content.Intent
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.player.PlayerService
import org.peltalia.one.player.PlayerService.Companion.ACTIVATE_RECOMMENDATION
import org.peltalia.one.player.PlayerService.Companion.GET_RECOMMENDATION
import org.peltalia.one.player.PlayerService.Companion.KEY_GET_RECOMMENDATION_PARAMS
import org.peltalia.one.player.PlayerService.Companion.KEY_RECOMMENDATION

/** Asks the player to play a rec. */
fun play(rec: Rec, context: Context) {
    context.startService(
        Intent(context, PlayerService::class.java).setAction(ACTIVATE_RECOMMENDATION).putExtra(KEY_RECOMMENDATION, rec)
    )
}

/**
 * Hands this rec to the player to play now. Always true: the rec itself is played, nothing has to
 * be fetched first.
 */
fun Rec.play(context: Context, userInitiated: Boolean): Boolean {
    play(this, context)
    return true
}

/** Asks the player to fetch the recommendations of a listening link's query and play them. */
fun playRecommendationForParams(context: Context, params: String) {
    context.startService(
        Intent(context, PlayerService::class.java).setAction(GET_RECOMMENDATION).putExtra(KEY_GET_RECOMMENDATION_PARAMS, params)
    )
}

/**
 * Asks the player to fetch the recommendation with this uid and play it; origin says where the
 * play was started (e.g. "SEARCH").
 */
fun getAndPlayRecommendation(context: Context, uid: String, title: String, origin: String?) {
    val params = android.net.Uri.Builder().appendQueryParameter("sharedMediaId", uid)
        .apply { if (origin != null) appendQueryParameter("origin", origin) }
        .build().encodedQuery!!
    playRecommendationForParams(context, params)
}

@JvmName("getAndPlayRecommendationFrom")
fun Context.getAndPlayRecommendation(uid: String, title: String, origin: String?) =
    getAndPlayRecommendation(this, uid, title, origin)
