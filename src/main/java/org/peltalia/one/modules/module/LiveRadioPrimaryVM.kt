/*
 * Holds the display data for a primary live radio module as an immutable data class whose items
 * are LiveRadioVM entries. Shared expandable-list settings are passed to ExpandableContainedVM,
 * while the donate and change-station button texts, URLs and handlers stay on this class.
 */
package org.peltalia.one.modules.module

import android.content.Context
import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.ChangeStationHandler
import org.peltalia.one.base.data.model.StationDetailClickHandler

/**
 * Passes null in the superclass slot that LiveRadioSecondaryVM fills with trackingCtx, so this
 * module hands no tracking context up.
 */
data class LiveRadioPrimaryVM(
    override val uid: String,
    override val title: String,
    override val showMoreString: String,
    override val showLessString: String,
    override val moreLink: String?,
    override val logoUrl: String?,
    override val items: List<LiveRadioVM>,
    override val rating: Rating,
    override val ratingUrl: String,
    override val stationClick: StationDetailClickHandler?,
    override val moreClick: ((CollectionModuleVM<*>, Context) -> Unit)?,
    override val moreText: String?,
    override val pendRating: (ModuleRating) -> Unit,
    val donateButtonText: String?,
    val changeStationButtonText: String?,
    val stationName: String?,
    val stationLocation: String?,
    val donateButtonUrl: String?,
    val changeStationButtonUrl: String?,
    val donateClickHandler: ((Context, String) -> Unit)?,
    val changeStationClick: ChangeStationHandler?,
    override val initialItemDisplayAmount: Int
) : ExpandableContainedVM<LiveRadioVM>(showMoreString, showLessString, rating, ratingUrl, logoUrl, stationClick, null, initialItemDisplayAmount)
