/*
 * Card models for the nested episodes of podcasts and shows, plus the conversion of one nested
 * episode into a standalone EpisodeVM. singleEpisodeInstance picks the first or second slot, whose
 * !! throws a NullPointerException when that slot is null. It then fills the podcast fields from
 * the owning card: a podcast's id, name and image, or a show's uid, title and logo.
 */
package org.peltalia.one.listening.viewmodel

import org.peltalia.listening.data.model.Rec

/**
 * One episode shown inside a podcast or show card. aggId names the aggregation to binge from it;
 * without one the episode is played alone.
 */
data class NestedEpisode(
    val uid: String,
    val title: String,
    val duration: String?,
    val date: String?,
    val imageUrl: String?,
    val imageCredit: String?,
    val aggId: String?,
    val rec: Rec?,
    val origin: String?,
)

/** A show card: its title, date, logo, header art and up to two episodes. */
data class ShowVM(
    val uid: String,
    val title: String,
    val displayDate: String?,
    val logoUrl: String?,
    val artUrl: String?,
    val nestedEpisode1: NestedEpisode?,
    val nestedEpisode2: NestedEpisode?,
    val origin: String?,
) {
    val logoContentDescription: String
        get() = title
}

/** An episode row of an aggregation's page. */
data class AggEpisodeVM(val uid: String, val title: String, val rec: Rec?, val origin: String?)

/**
 * A missing duration becomes an empty string, and isExplicit is always false because a nested
 * episode carries no such flag.
 */
private fun NestedEpisode.toEpisodeVM(podcastId: String, podcastName: String, podcastImage: String?, origin: String?) =
    EpisodeVM(uid, title, podcastId, podcastName, podcastImage, duration.orEmpty(), date, false, origin)

/** The podcast card's first (or second) episode as an episode of its own, for the detail sheet. */
fun singleEpisodeInstance(vm: PodcastVM, first: Boolean): EpisodeVM =
    (if (first) vm.nestedEpisode1 else vm.nestedEpisode2)!!.toEpisodeVM(vm.objectId, vm.podcastName, vm.podcastImage, vm.origin)

/** The show card's first (or second) episode as an episode of its own, for the detail sheet. */
fun singleEpisodeInstance(vm: ShowVM, first: Boolean): EpisodeVM =
    (if (first) vm.nestedEpisode1 else vm.nestedEpisode2)!!.toEpisodeVM(vm.uid, vm.title, vm.logoUrl, vm.origin)
