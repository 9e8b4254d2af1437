/*
 * Rules read off a rec's type: whether playback speed can change, what clicking a feature card's
 * action does, and whether the card counts as a donate card. Only the speed rule reads remote
 * config, through the app graph.
 */
package org.peltalia.listening.data.model

import android.content.Context
import org.peltalia.one.base.util.handleUrl
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.util.Tracking

/**
 * Determines whether the given [Rec] supports playback speed customization.
 *
 * Certain Recommendations types are explicitly disallowed (e.g., news-related or playlists).
 * For types [CardType.WEEKLY_RECAP] and [CardType.LATEST_EPISODE],
 * the ability depends on the `enable_special_speed` remote config flag.
 *
 * @return `true` if speed customization is supported; `false` otherwise.
 */
fun Rec.canCustomizePlaybackSpeed(): Boolean {
    return when (type) {
        CardType.NEWS_EXTERNAL_LINK,
        CardType.NEWSCAST,
        CardType.PLAYLIST,
        CardType.NEWS_SELF_LINK -> false

        CardType.WEEKLY_RECAP,
        CardType.LATEST_EPISODE -> (AppGraphInstance.appGraph as NPROneAppGraphImpl).rc.booleanValue(
            "enable_special_speed"
        )

        else -> {
            true
        }
    }
}

fun Rec.featureActionClick(ctx: Context) {
    // Only feature promo and feature external link cards act; other types, and a null action URL,
    // do nothing.
    if (type == CardType.FEATURE_PROMO || type == CardType.FEATURE_EXTERNAL_LINK) {
        actionUrl?.let { primaryUrl ->
            try {
                ctx.handleUrl(primaryUrl)
            } catch (e: Exception) {
                e.printStackTrace()
                Tracking.instance(ctx)
                    .developer("Bad_primary_action_URL", AnalyticsInstance.fbEvent(primaryUrl))
            }
        }
    }
}

val Rec.isDonateCard: Boolean
    get() {
        // A feature external link counts as a donate card only when its rating origin is
        // "DON_WEB".
        return type == CardType.DONATE_ASYNC || (type == CardType.FEATURE_EXTERNAL_LINK && rating.origin == "DON_WEB")
    }
