package org.peltalia.one.listening.data.model

import android.content.Context
import android.content.Intent
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.base.data.model.ACTIVATE_REC_URL
import org.peltalia.one.base.data.model.KEY_RECS_URL

/** The player's commands (PlayerService) that the cards and search rows send. */
const val ACTIVATE_RECOMMENDATION = "org.peltalia.one.player.ACTIVATE_RECOMMENDATION"
const val KEY_RECOMMENDATION = "org.peltalia.one.player.KEY_RECOMMENDATION"
const val GET_RECOMMENDATION = "org.peltalia.one.player.GET_RECOMMENDATION"
const val KEY_GET_RECOMMENDATION_PARAMS = "org.peltalia.one.player.KEY_GET_RECOMMENDATION_PARAMS"

/** Asks the player to play a rec: its listening link, else its audio. */
fun play(rec: Rec, context: Context) {
    context.startService(
        Intent(ACTIVATE_REC_URL).setPackage(context.packageName).putExtra(KEY_RECS_URL, rec.actionUrl ?: rec.bestAudioUrl)
    )
}

/**
 * Hands this rec to the player to play now. Always true: the rec itself is played, nothing has to
 * be fetched first.
 */
fun Rec.play(context: Context, userInitiated: Boolean): Boolean {
    context.startService(
        Intent(ACTIVATE_RECOMMENDATION).setPackage(context.packageName).putExtra(KEY_RECOMMENDATION, this)
    )
    return true
}

/** Asks the player to fetch the recommendations of a listening link's query and play them. */
fun playRecommendationForParams(context: Context, params: String) {
    context.startService(
        Intent(GET_RECOMMENDATION).setPackage(context.packageName).putExtra(KEY_GET_RECOMMENDATION_PARAMS, params)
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
