/*
 * Overloads of launchEntityDetail open a detail page chosen by the card's view model type.
 * Podcast, show and episode cards go through launchProgramDetailFromUrl with an "aggregation/<id>"
 * path and their logo. Station cards navigate straight to the station page by org id. A missing
 * origin is passed on as "unknown".
 */
package org.peltalia.one.listening.data.model

import android.view.View
import androidx.core.util.Pair
import org.peltalia.one.listening.viewmodel.EpisodeVM
import org.peltalia.one.listening.viewmodel.PodcastVM
import org.peltalia.one.listening.viewmodel.ShowVM
import org.peltalia.one.listening.viewmodel.StationStreamsVM
import androidx.core.os.bundleOf
import org.peltalia.R
import org.peltalia.util.navigate

/** A card whose logo is the shared element when its entity's page opens. */
interface ProvidesEntityLogoTransition {
    /**
     * Returns the logo view together with its transition name.
     */
    fun transitionLogoPair(): Pair<View, String>
}

/** Opens the page of the podcast an episode card belongs to (its aggregation). */
fun launchEntityDetail(view: View, vm: EpisodeVM) {
    // An episode without a podcast id opens nothing.
    val podcastId = vm.podcastId ?: return
    launchProgramDetailFromUrl(view, "aggregation/$podcastId", vm.podcastImage, vm.origin ?: "unknown")
}

/** Opens a podcast card's page (its aggregation). */
fun launchEntityDetail(view: View, vm: PodcastVM) =
    launchProgramDetailFromUrl(view, "aggregation/${vm.objectId}", vm.podcastImage, vm.origin ?: "unknown")

/** Opens a show card's page (its aggregation). */
fun View.launchEntityDetail(vm: ShowVM) =
    launchProgramDetailFromUrl(this, "aggregation/${vm.uid}", vm.logoUrl, vm.origin ?: "unknown")

/** Opens the profile of a station card's station. */
fun launchEntityDetail(view: View, vm: StationStreamsVM) =
    view.context.navigate(R.id.dest_station_detail, bundleOf("orgId" to vm.orgId))
