/*
 * Builds analytics events for donations, external links, playback, sharing, story interactions,
 * notifications and player debugging. Most functions put string and boolean parameters into a
 * Bundle and pass it to appGraph().analytics.event under a fixed event name. The donation path
 * works differently: it collects key/value pairs and hands them to
 * Tracking.instance(ctx).trackDonateLink. No state is kept between calls, and each function reads
 * its arguments and the shared app graph only when it is called. Several functions log a null uid
 * as "unknown" so that key is always present.
 */
package org.peltalia.util

import android.content.Context
import android.os.Bundle
import androidx.core.util.Pair
import java.util.regex.Pattern
import org.peltalia.listening.data.model.Rec
import org.peltalia.listening.data.model.isPodcast
import org.peltalia.listening.data.model.isStream
import org.peltalia.one.analytics.data.Interaction
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.di.appGraph

/**
 * The org id is derived here from the url, so callers pass the whole link; a null or non-matching
 * url still sends the event, with a null org_id.
 */
fun donateExternalLink(ctx: Context, url: String?, orgName: String?, context: String?, type: PlayerButtonType?) {
    // The organization id sits in the url path between "organizations/" and "/recommendations"
    val orgId = if (url != null) {
        val orgRegex = "(?<=organizations/)(\\d+)(?=/recommendations)"
        val pattern = Pattern.compile(orgRegex)
        val matcher = pattern.matcher(url)
        // The lookbehind and lookahead keep the surrounding path out of the match, so
        // ".../organizations/4821/recommendations" gives group() = "4821"; only the first match is
        // used.
        if (matcher.find()) matcher.group() else null
    } else {
        null
    }

    var params = arrayOf<Pair<String, String?>>(
        Pair("org_id", orgId),
        Pair("org_name", orgName),
        Pair("context", context),
        Pair("view_context", null)
    )
    // The button type is appended after the four fixed pairs as the fifth entry; a null type keeps
    // the key with a null value.
    params += Pair("button_type", type?.name)

    Tracking
        .instance(ctx)
        .trackDonateLink { params }
}

fun trackOpenExternalLink(
    context: String?,
    url: String?,
    origin: String?,
    type: PlayerButtonType?,
    method: ClickMethod
) {
    appGraph().analytics.event("open_external_link", Bundle().apply {
        putString("context", context)
        putString("url", url?.let { AnalyticsInstance.fbEvent(it, true) })
        putString("origin", origin)
        putString("button_type", type?.name)
        putString("method", method.name)
    })
}

fun addToPlaylist(tracking: Tracking, rec: Rec, interactionContext: InteractionCtx) {
    appGraph().analytics.event("add_to_playlist", Bundle().apply {
        // Both the id and the title pass through truncateValue on the given Tracking instance
        // before they are logged.
        putString("story_id", tracking.truncateValue(rec.uid, true))
        putString("story_title", tracking.truncateValue(rec.title, true))
        putBoolean("is_podcast", rec.isPodcast())
        putString("context", interactionContext.toString())
    })
}

fun trackPlayAudio(uid: String?, ctx: InteractionCtx) {
    appGraph().analytics.event("audio_start", Bundle().apply {
        putString("context", ctx.toString())
        // A null uid is logged as "unknown" so the key always has a value; the next three
        // functions follow the same rule.
        putString("uid", uid ?: "unknown")
    })
}

fun trackPauseAudio(uid: String?, ctx: InteractionCtx) {
    appGraph().analytics.event("audio_pause", Bundle().apply {
        putString("context", ctx.toString())
        putString("uid", uid ?: "unknown")
    })
}

fun trackPlayerInteraction(action: PlayerAction, method: PlayerActionMethod, uid: String?) {
    appGraph().analytics.event("player_interaction", Bundle().apply {
        putString("action", action.name)
        putString("method", method.name)
        putString("uid", uid ?: "unknown")
    })
}

fun trackTapIntoAudio(ctx: InteractionCtx, uid: String?, origin: String?, type: PlayerButtonType?, method: ClickMethod) {
    appGraph().analytics.event("tap_thru", Bundle().apply {
        putString("audio_play_location", ctx.toString())
        putString("origin", origin)
        putString("button_type", type?.name)
        putString("method", method.name)
        putString("uid", uid ?: "unknown")
    })
}

fun trackShareInitiate(ctx: InteractionCtx, type: StoryType, storyRef: String?) {
    appGraph().analytics.event("share_initiate", Bundle().apply {
        putString("context", ctx.toString())
        putString("story_type", type.name)
        // The same storyRef is logged under "uid" for audio stories and under "url" for text
        // stories, never under both.
        when (type) {
            StoryType.audio -> putString("uid", storyRef)
            StoryType.text -> putString("url", storyRef)
            else -> {}
        }
    })
}

fun trackOpenRecentlyHeard(ctx: InteractionCtx) {
    appGraph().analytics.event("open_recently_heard", Bundle().apply {
        putString("context", ctx.toString())
    })
}

fun trackBNAToggle(action: SubscribeAction) {
    appGraph().analytics.event("subscribe_toggle", Bundle().apply {
        putString("action", action.name)
        putString("channel", "breaking news")
    })
}

fun trackStoryInteraction(interaction: Interaction, source: InteractionCtx?, uid: String? = null, url: String? = null) {
    appGraph().analytics.event("story_interaction", Bundle().apply {
        putString("interaction_type", interaction.name)
        // uid and url are optional here, and each key is added only when its argument is non-null,
        // unlike the audio events that substitute "unknown".
        uid?.let { putString("uid", it) }

        url?.let {
            // Urls that start with the site prefix have their first 20 characters removed before
            // they are passed to fbEvent; other urls are passed unchanged.
            val trimmedUrl = if (it.startsWith("https://www.peltalia.org/")) it.substring(20, it.length) else it

            putString("url", AnalyticsInstance.fbEvent(trimmedUrl, true))
        }

        source?.let { ctx ->
            putString("context", ctx.toString())
            // One extra key is chosen by the context subtype, e.g. a Search context also records
            // its query; other subtypes log only the context string.
            when (ctx) {
                is InteractionCtx.Search -> putString("query", ctx.query)
                is InteractionCtx.Channel -> putString("channel", ctx.channel)
                is InteractionCtx.Explore -> putString("channel", ctx.channel)
                is InteractionCtx.Provider -> putString("provider", ctx.id)
                is InteractionCtx.Aggregation -> putString("aggregation", ctx.id)
                is InteractionCtx.DetailView -> putString("channel", ctx.channel)
                else -> {}
            }
        }

        putString("origin", null)
    })
}

fun developerLog(s: String?, label: String) {
    appGraph().analytics.event("developer", Bundle().apply {
        putString(s, label)
    })
}

fun trackBNAEvent(action: NotificationEvent, bundle: Bundle) {
    appGraph().analytics.event(action.name, bundle)
}

fun trackPlayerDebug(trackingContext: String) {
    // Unless the remote config flag is on, this returns before anything is read or sent.
    if (!appGraph().rc.booleanValue("enable_player_debug")) return
    // The active rec is read as it stands at call time; with no active rec, uid is logged as the
    // string "null" and is_stream as false.
    val rec = appGraph().listeningGraph.activeRecRepo.activeRecFlow.value
    appGraph().analytics.event("player_debug", Bundle().apply {
        putString("context", trackingContext)
        putString("uid", rec?.uid ?: "null")
        putBoolean("is_stream", rec?.isStream() ?: false)
    })
}
