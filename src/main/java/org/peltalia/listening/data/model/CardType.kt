/*
 * Lists the card kinds a recommendation can be and maps type strings onto them by a loose name
 * match.
 */
package org.peltalia.listening.data.model

/**
 * The kind of card a recommendation is; the item's type string names it (case and separators
 * aside), anything else is UNKNOWN.
 */
enum class CardType {
    AUDIO,
    STREAM,
    SPONSORSHIP,
    AD,
    DAILY,
    INTERNAL_LINK,
    LATEST_EPISODE,
    WEEKLY_RECAP,
    NEWS_EXTERNAL_LINK,
    NEWSCAST,
    PLAYLIST,
    NEWS_SELF_LINK,
    FEATURE_EXTERNAL_LINK,
    FEATURE_PROMO,
    TRANSITIONAL,
    DONATE_ASYNC,
    REENGAGE,
    STATION_ID,
    UNKNOWN;

    companion object {
        fun of(type: String): CardType {
            val key = type.replace("_", "").replace("-", "")
            // Underscores and hyphens are ignored and case does not matter, so latest-episode and
            // LatestEpisode both give LATEST_EPISODE. A string that matches nothing gives UNKNOWN.
            return entries.firstOrNull { it.name.replace("_", "").equals(key, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
