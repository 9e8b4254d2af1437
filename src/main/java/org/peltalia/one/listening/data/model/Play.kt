/*
 * Turns play requests from cards, links and search into intents for PlayerService. A rec already
 * in hand is sent whole with ACTIVATE_RECOMMENDATION. Otherwise a query naming a sharedMediaId,
 * plus an optional origin, is sent with GET_RECOMMENDATION so the service fetches it; binge adds
 * an aggId query so the aggregation follows. Plays are tracked before the intent goes out, and the
 * trackPlayInteraction helpers record play interactions with a channel or aggregation context.
 */
package org.peltalia.one.listening.data.model

import android.content.Context
import android.content.Intent
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.player.PlayerService
import org.peltalia.one.player.PlayerService.Companion.ACTIVATE_RECOMMENDATION
import org.peltalia.one.player.PlayerService.Companion.GET_RECOMMENDATION
import org.peltalia.one.player.PlayerService.Companion.KEY_GET_RECOMMENDATION_PARAMS
import org.peltalia.one.player.PlayerService.Companion.KEY_GET_BINGE_PARAMS
import org.peltalia.one.analytics.data.Interaction
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.listening.viewmodel.AggEpisodeVM
import org.peltalia.one.listening.viewmodel.NestedEpisode
import org.peltalia.one.listening.viewmodel.PodcastEpisodeNestedVM
import org.peltalia.one.listening.viewmodel.StationStreamsVM
import org.peltalia.one.search.data.model.SearchStream
import org.peltalia.util.trackPlayAudio
import org.peltalia.util.trackStoryInteraction
import org.peltalia.one.player.PlayerService.Companion.KEY_RECOMMENDATION

/** Asks the player to play a rec. */
fun play(rec: Rec, context: Context) {
    trackPlayAudio(rec.uid, InteractionCtx.Channel(rec.rating.origin))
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
    trackPlayAudio(uid, InteractionCtx.Channel(origin))
    // For uid "abc" and origin "SEARCH" this yields sharedMediaId=abc&origin=SEARCH, with values
    // percent-encoded; encodedQuery is non-null because at least one parameter is always appended.
    val params = android.net.Uri.Builder().appendQueryParameter("sharedMediaId", uid)
        .apply { if (origin != null) appendQueryParameter("origin", origin) }
        .build().encodedQuery!!
    playRecommendationForParams(context, params)
}

/**
 * The JvmName avoids a JVM clash: this extension and the top-level function both compile to a
 * static method that takes a Context first and then the same three strings.
 */
@JvmName("getAndPlayRecommendationFrom")
fun Context.getAndPlayRecommendation(uid: String, title: String, origin: String?) =
    getAndPlayRecommendation(this, uid, title, origin)

/** Plays a card's nested episode: its rec when it has one, else fetched by its uid. */
fun NestedEpisode.play(context: Context) {
    // Rec.play returns true, so the elvis fallback runs only when rec is null; the episode is then
    // fetched by its uid.
    rec?.play(context, true) ?: getAndPlayRecommendation(context, uid, title, origin)
}

/** Plays a card's nested episode and goes on with the rest of its aggregation. */
fun NestedEpisode.binge(context: Context) {
    // The same query that getAndPlayRecommendation builds, except that the play is not tracked
    // here.
    val params = android.net.Uri.Builder().appendQueryParameter("sharedMediaId", uid)
        .apply { if (origin != null) appendQueryParameter("origin", origin) }
        .build().encodedQuery!!
    // The binge query goes in its own extra, e.g. aggId=42 for aggregation 42, with the id
    // percent-encoded by the builder.
    context.startService(
        Intent(context, PlayerService::class.java).setAction(GET_RECOMMENDATION)
            .putExtra(KEY_GET_RECOMMENDATION_PARAMS, params)
            .putExtra(KEY_GET_BINGE_PARAMS, android.net.Uri.Builder().appendQueryParameter("aggId", aggId).build().encodedQuery)
    )
}

/** A station's stream is played by its uid; the player fetches it. */
fun SearchStream.play(context: Context, userInitiated: Boolean): Boolean {
    // Origin is null, so the query carries only sharedMediaId and the play is tracked with a null
    // channel origin.
    getAndPlayRecommendation(context, uid, title, null)
    return true
}

/** Records the play of a station card's stream. */
fun Context.trackPlayInteraction(vm: StationStreamsVM, stream: SearchStream) =
    trackStoryInteraction(Interaction.play, InteractionCtx.Channel(vm.origin), stream.uid)

/** Records the play of an aggregation page's episode. */
fun trackPlayInteraction(vm: AggEpisodeVM) = trackStoryInteraction(Interaction.play, InteractionCtx.Aggregation(), vm.uid)

/** Records the play of a nested podcast episode, in the channel it was shown in. */
fun trackPlayInteraction(vm: PodcastEpisodeNestedVM) = trackStoryInteraction(Interaction.play, vm.trackingChannel, vm.uid)
