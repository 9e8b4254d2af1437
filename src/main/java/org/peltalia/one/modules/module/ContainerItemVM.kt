/*
 * Declares the item and module view models that module rows bind. CollectionModuleVM is the sealed
 * base of modules with a titled item list. ContainedView reads its title, items and "more" fields.
 * ExpandableContainedVM adds the collapsed item count, the toggle texts, a logo and a station
 * click. ShowTilesVM is a concrete collection of ShowTileVM items.
 */
package org.peltalia.one.modules.module

import android.content.Context
import org.peltalia.listening.data.model.Rating
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.base.data.model.StationDetailClickHandler
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.view.PlayButtonState

/** An item inside a module's row. */
interface ContainerItemVM : NPRItemVM

/** An item with a play button whose look follows the player. */
interface StatefulVM {
    /**
     * The play button's drawable and colours, which follow the player's state.
     */
    val state: PlayButtonState
    val listeningRelation: String?
}

/**
 * A module that holds a list of items, with an optional "more" link under them.
 */
sealed class CollectionModuleVM<T : NPRItemVM> : ModuleVM {
    abstract val title: String
    /**
     * Null by default; ContainedView hides the subtitle when it is null or empty.
     */
    open val subTitle: String? = null
    abstract val items: List<T>
    abstract val rating: Rating?
    abstract val ratingUrl: String?
    open val moreLink: String? = null
    open val moreText: String? = null
    /**
     * Receives the module it belongs to plus a Context. ContainedView invokes it with the bound
     * module when "more" is tapped.
     */
    open val moreClick: ((CollectionModuleVM<*>, Context) -> Unit)? = null
    open val startingItemOffset: Int? = null
}

/**
 * A collection that first shows initialItemDisplayAmount items and expands to show all.
 */
sealed class ExpandableContainedVM<T : NPRItemVM>(
    open val showMoreString: String,
    open val showLessString: String,
    override val rating: Rating?,
    override val ratingUrl: String?,
    open val logoUrl: String?,
    open val stationClick: StationDetailClickHandler?,
    open val trackingCtx: String?,
    open val initialItemDisplayAmount: Int,
) : CollectionModuleVM<T>()

/** A related link under a story. */
data class SpikeVM(val title: String, val url: String)

/** One show tile: the show's rec. */
data class ShowTileVM(
    val rec: Rec,
    override val pendRating: (ModuleRating) -> Unit,
) : ContainerItemVM {
    /**
     * A tile's uid is its rec's uid, so two tiles for the same rec share a uid.
     */
    override val uid: String
        get() = rec.uid
}

/** A module of show tiles. */
data class ShowTilesVM(
    override val uid: String,
    override val title: String,
    override val subTitle: String?,
    override val items: List<ShowTileVM>,
    override val rating: Rating,
    override val ratingUrl: String,
    override val moreLink: String?,
    override val moreText: String?,
    override val moreClick: ((CollectionModuleVM<*>, Context) -> Unit)?,
    override val pendRating: (ModuleRating) -> Unit,
) : CollectionModuleVM<ShowTileVM>()
