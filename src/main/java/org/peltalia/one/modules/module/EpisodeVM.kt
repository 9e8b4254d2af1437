/*
 * Holds what one Rec row needs to draw and react: duration text, play-button state, layout flags
 * and click callbacks. Each callback receives the Rec and a ModuleRating callback, which callers
 * can fill from pendRating. The secondary constructor fills in the detail handler and offline
 * flag, so most callers supply only the play handler.
 */
package org.peltalia.one.modules.module

import android.content.Context
import android.view.View
import android.widget.ImageView

import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.RecDetailClickHandler
import org.peltalia.one.base.view.PlayButtonState

data class EpisodeVM(
    val rec: Rec,
    val duration: CharSequence?,
    override val state: PlayButtonState,
    val playClickHandler: (Rec, (ModuleRating) -> Unit) -> Boolean,
    val detailClickHandler: (Rec, Context, (ModuleRating) -> Unit) -> Unit,
    val showClickHandler: ((Rec, Context, View, ImageView, (ModuleRating) -> Unit) -> Unit)?,
    override val pendRating: ((ModuleRating) -> Unit)?,
    val applyFirstItemPadding: Boolean,
    val podcastName: String?,
    val hideLogo: Boolean,
    val isContained: Boolean,
    val hidePlayBtn: Boolean,
    override val listeningRelation: String?,
    val showOfflineStatus: Boolean
) : ContainerItemVM, StatefulVM {

    /**
     * Derived from rec rather than stored, so copy() cannot give it a different value and two VMs
     * for the same Rec report the same uid.
     */
    override val uid: String
        get() = rec.uid

    /**
     * Always uses RecDetailClickHandler for details and sets showOfflineStatus to false.
     * listeningRelation defaults to the rec argument's own value.
     */
    constructor(
        rec: Rec,
        duration: CharSequence?,
        state: PlayButtonState,
        playClickHandler: (Rec, (ModuleRating) -> Unit) -> Boolean,
        showClickHandler: ((Rec, Context, View, ImageView, (ModuleRating) -> Unit) -> Unit)? = null,
        pendRating: ((ModuleRating) -> Unit)? = null,
        applyFirstItemPadding: Boolean,
        podcastName: String?,
        hideLogo: Boolean = false,
        isContained: Boolean = false,
        hidePlayBtn: Boolean = false,
        listeningRelation: String? = rec.listeningRelation,
    ) : this(
        rec,
        duration,
        state,
        playClickHandler,
        RecDetailClickHandler,
        showClickHandler,
        pendRating,
        applyFirstItemPadding,
        podcastName,
        hideLogo,
        isContained,
        hidePlayBtn,
        listeningRelation,
        false,
    )
}
