/*
 * Holds a playlist module's display data: NPRItemVM items plus the title, rating, more-link and
 * callback fields that CollectionModuleVM requires. It adds play-button state, a play click
 * handler and a listening relation.
 */
package org.peltalia.one.modules.module

import android.content.Context
import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.listening.view.widgets.NPRButtonState

/**
 * As a data class, its equality also compares the function values passed in.
 */
data class PlaylistModuleVM(
    override val uid: String,
    override val title: String,
    override val subTitle: String?,
    override val items: List<NPRItemVM>,
    override val rating: Rating?,
    override val ratingUrl: String?,
    override val moreText: String?,
    override val moreLink: String?,
    override val moreClick: ((module: CollectionModuleVM<*>, context: Context) -> Unit)?,
    override val pendRating: ((rating: ModuleRating) -> Unit)?,
    val playBtnState: NPRButtonState?,
    val playClickHandler: (() -> Boolean)?,
    val listeningRelation: String?
) : CollectionModuleVM<NPRItemVM>()
