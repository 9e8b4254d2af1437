package org.peltalia.one.listening.data.model

import android.view.View
import androidx.core.util.Pair
import org.peltalia.one.listening.viewmodel.EpisodeVM

/** A card whose logo is the shared element when its entity's page opens. */
interface ProvidesEntityLogoTransition {
    fun transitionLogoPair(): Pair<View, String>
}

/** Opens the page of the podcast an episode card belongs to (its aggregation). */
fun launchEntityDetail(view: View, vm: EpisodeVM) {
    val podcastId = vm.podcastId ?: return
    launchProgramDetailFromUrl(view, "aggregation/$podcastId", vm.podcastImage, vm.origin ?: "unknown")
}
