/*
 * Translates module view models into RecyclerView view types and builds a matching holder for each
 * type. The view type is the ordinal of a SupportedModuleTypes constant, and holderForState turns
 * it back into the constant, so both methods must keep agreeing on the same enum. Some types wrap
 * a custom view in NPRCustomizedViewHolder, while others inflate a layout into a specialised
 * holder.
 */
package org.peltalia.one.modules.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import org.peltalia.R
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.base.view.NPRCustomizedViewHolder
import org.peltalia.one.base.view.NPRViewHolder
import org.peltalia.one.base.view.ViewHolderMapping
import org.peltalia.one.modules.module.ContainedItemView
import org.peltalia.one.modules.module.ContainedTilesView
import org.peltalia.one.modules.module.ContainedView
import org.peltalia.one.modules.module.EmptyModuleVM
import org.peltalia.one.modules.module.EmptyModuleViewHolder
import org.peltalia.one.modules.module.ExpandableContainedView
import org.peltalia.one.modules.module.FlowPrimaryViewHolder
import org.peltalia.one.modules.module.FlowVM
import org.peltalia.one.modules.module.HeadlineContainedItemView
import org.peltalia.one.modules.module.HeadlinePrimaryVM
import org.peltalia.one.modules.module.HeadlinePrimaryViewHolder
import org.peltalia.one.modules.module.HeadlineSecondaryVM
import org.peltalia.one.modules.module.LiveCoveragePrimaryVM
import org.peltalia.one.modules.module.LiveCoveragePrimaryViewHolder
import org.peltalia.one.modules.module.LiveCoverageSecondaryVM
import org.peltalia.one.modules.module.LiveRadioPrimaryVM
import org.peltalia.one.modules.module.LiveRadioSecondaryVM
import org.peltalia.one.modules.module.ModuleVM
import org.peltalia.one.modules.module.PlayableSecondaryVM
import org.peltalia.one.modules.module.PlaylistModuleVM
import org.peltalia.one.modules.module.PodcastSecondaryVM
import org.peltalia.one.modules.module.ShowTilesVM
import org.peltalia.one.modules.module.SponsorshipModuleViewHolder
import org.peltalia.one.modules.module.SponsorshipVM
import org.peltalia.one.modules.module.StationExpandableContainedView
import org.peltalia.one.modules.module.WebViewModuleViewHolder
import org.peltalia.one.modules.module.WebViewVM
import org.peltalia.one.modules.module.view.PlaylistModuleView
import org.peltalia.one.modules.ui.SupportedModuleTypes.*

class ModuleListViewHolderMapping : ViewHolderMapping {

    // Casting to ModuleVM throws for any other item. The when has no else, so the compiler accepts
    // it only while its branches cover every ModuleVM subtype. Adding a subtype breaks compilation
    // until it is mapped here and in holderForState.
    override fun typeForState(nprItemVM: NPRItemVM): Int {
        val moduleType = when (nprItemVM as ModuleVM) {
            is PodcastSecondaryVM -> PodcastSecondary
            is HeadlineSecondaryVM -> HeadlineSecondary
            is HeadlinePrimaryVM -> Headline
            is LiveRadioSecondaryVM -> LiveRadioSecondary
            is SponsorshipVM -> Sponsorship
            is WebViewVM -> WebView
            is LiveCoveragePrimaryVM -> LiveCoverage
            is LiveCoverageSecondaryVM -> LiveCoverageSecondary
            is FlowVM -> NPROneFlow
            is ShowTilesVM -> ShowTiles
            is LiveRadioPrimaryVM -> LiveRadio
            is PlayableSecondaryVM -> PlayableSecondary
            is PlaylistModuleVM -> Playlist
            is EmptyModuleVM -> NoItems
        }
        // Example: if Playlist were the third constant, a PlaylistModuleVM would give view type 2,
        // and values()[2] in holderForState would return Playlist again.
        return moduleType.ordinal
    }

    // A viewType outside the enum's ordinals makes values() indexing throw. Each call creates a
    // new view, so no holders share a view.
    override fun holderForState(viewType: Int, parent: ViewGroup): NPRViewHolder {
        return SupportedModuleTypes.values()[viewType].run {

            when (this) {

                Playlist -> NPRCustomizedViewHolder(
                    PlaylistModuleView(parent.context)
                )
                // Podcast and playable secondary modules share the same contained item view.
                PodcastSecondary,
                PlayableSecondary ->
                    NPRCustomizedViewHolder(
                        ContainedItemView(parent.context)
                    )

                HeadlineSecondary ->
                    NPRCustomizedViewHolder(
                        HeadlineContainedItemView(parent.context)
                    )

                // Layouts are inflated with the parent but not attached, so they get the parent's
                // layout params while RecyclerView adds the view itself.
                Headline -> {
                    HeadlinePrimaryViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.hometab__primary_story,
                            parent,
                            false
                        )
                    )
                }

                ShowTiles -> {
                    NPRCustomizedViewHolder(
                        ContainedTilesView(parent.context)
                    )
                }

                LiveCoverage -> {
                    LiveCoveragePrimaryViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.hometab_primary_coverage, parent, false)
                    )
                }

                // Live coverage secondary uses the base ContainedView without any subclass
                // behaviour.
                LiveCoverageSecondary -> {
                    NPRCustomizedViewHolder(
                        ContainedView(parent.context)
                    )
                }

                NPROneFlow -> {
                    FlowPrimaryViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.hometab_primary_flow, parent, false
                        )
                    )
                }

                WebView -> {
                    WebViewModuleViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.module_webview, parent, false
                        )
                    )
                }

                Sponsorship -> {
                    SponsorshipModuleViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.module_sponsorship, parent, false)
                    )
                }

                // Live radio secondary gets the expandable container, and the primary live radio
                // type below gets the station variant.
                LiveRadioSecondary -> {
                    NPRCustomizedViewHolder(
                        ExpandableContainedView(parent.context)
                    )
                }

                LiveRadio -> {
                    NPRCustomizedViewHolder(
                        StationExpandableContainedView(parent.context)
                    )
                }

                // Empty modules get their own layout and holder rather than a contained view.
                NoItems -> {
                    EmptyModuleViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.module_empty, parent, false
                        )
                    )
                }
            }
        }
    }
}
