/*
 * Three row models share one sealed type, so a row can read uid, title and origin without knowing
 * the kind. Podcasts and stations map uid and title onto their own fields, while an episode stores
 * them directly. This companion keeps the duration format shared across rows, and the podcast
 * companion keeps the date format.
 */
package org.peltalia.one.listening.viewmodel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.peltalia.one.search.data.model.SearchStream

/**
 * What a content row shows: a podcast, an episode or a station with its streams. origin names
 * where the content was found (e.g. "SEARCH"), and goes with a play started from the row.
 */
sealed class ContentVM {
    abstract val uid: String
    abstract val title: String
    abstract val origin: String?

    companion object {
        /** Seconds as "m:ss", or "h:mm:ss" from an hour on: 125 gives "2:05", 3725 "1:02:05". */
        fun formatAudioDuration(seconds: Int): String {
            val hours = seconds / 3600
            // For 3725, the remainder 3725 % 3600 is 125, and 125 / 60 gives 2 minutes; the 5 left
            // over is the seconds.
            val minutes = seconds % 3600 / 60
            val rest = seconds % 60
            // %02d pads minutes and seconds to two digits, but the leading field is not padded, so
            // 59 seconds shows "0:59".
            return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, rest) else "%d:%02d".format(minutes, rest)
        }
    }
}

data class PodcastVM(
    val objectId: String,
    val podcastName: String,
    val teaser: String?,
    val podcastImage: String?,
    val url: String?,
    override val origin: String?,
    val nestedEpisode1: NestedEpisode? = null,
    val nestedEpisode2: NestedEpisode? = null,
) : ContentVM() {
    override val uid: String
        get() = objectId
    override val title: String
        get() = podcastName
    val logoContentDescription: String
        get() = podcastName

    /**
     * formatDisplayDate builds a new SimpleDateFormat on each call, so no instance is shared
     * between threads. Locale.US keeps the month names in English whatever the device locale.
     */
    companion object {
        /** The podcast view model's date rule, also used for newscast bylines. */
        fun formatDisplayDate(date: Date): String = SimpleDateFormat("MMMM d, yyyy", Locale.US).format(date)
    }
}

data class EpisodeVM(
    override val uid: String,
    override val title: String,
    val podcastId: String?,
    val podcastName: String?,
    val podcastImage: String?,
    val audioDuration: String,
    val displayDate: String?,
    val isExplicit: Boolean,
    override val origin: String?,
) : ContentVM() {
    /**
     * Falls back to the episode title when the podcast name is missing.
     */
    val logoContentDescription: String
        get() = podcastName ?: title
}

data class StationStreamsVM(
    val objectId: String,
    override val title: String,
    val teaser: String,
    val orgId: String,
    val orgLogo: String?,
    val streams: List<SearchStream>,
    override val origin: String?,
) : ContentVM() {
    override val uid: String
        get() = objectId
    val logoContentDescription: String
        get() = title
    /** The first two streams are the ones the station card shows. */
    val nestedStream: SearchStream?
        get() = streams.getOrNull(0)
    /**
     * getOrNull returns null instead of throwing when the station has fewer streams.
     */
    val nestedStream2: SearchStream?
        get() = streams.getOrNull(1)
}
