/*
 * Describes a secondary live radio module whose items are general ContainerItemVM entries.
 * Defaults let callers omit most display fields, and rating, ratingUrl and pendRating may be null.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.StationDetailClickHandler

/**
 * By default one item is shown at first, and stationClick is the StationDetailClickHandler object.
 * trackingCtx is passed up to the superclass, while expandedByDefault and elevation stay on this
 * class.
 */
data class LiveRadioSecondaryVM(
    override val uid: String,
    override val title: String,
    override val subTitle: String? = null,
    override val showMoreString: String = "Show More Streams",
    override val showLessString: String = "Hide Streams",
    override val logoUrl: String? = null,
    override val items: List<ContainerItemVM>,
    override val rating: Rating?,
    override val ratingUrl: String?,
    override val moreLink: String? = null,
    override val stationClick: StationDetailClickHandler? = StationDetailClickHandler,
    override val pendRating: ((ModuleRating) -> Unit)?,
    val expandedByDefault: Boolean = false,
    val elevation: Float? = null,
    override val trackingCtx: String? = null,
    override val initialItemDisplayAmount: Int = 1
) : ExpandableContainedVM<ContainerItemVM>(showMoreString, showLessString, rating, ratingUrl, logoUrl, stationClick, trackingCtx, initialItemDisplayAmount)
