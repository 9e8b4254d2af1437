/*
 * Carries one flow module: title texts, image URLs, background colour, the Rec to play with its
 * Rating and rating URL, and play-button state.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rating
import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.view.PlayButtonState

/**
 * Play clicks go to playClickHandler with the Rec and a rating callback; the Boolean it returns is
 * not interpreted here.
 */
data class FlowVM(
    override val uid: String,
    val title: String?,
    val subTitle: String?,
    val imageList: List<String>,
    val backgroundColor: Int,
    val rec: Rec,
    val rating: Rating,
    val ratingUrl: String,
    override val state: PlayButtonState,
    val playClickHandler: (Rec, (ModuleRating) -> Unit) -> Boolean,
    override val pendRating: (ModuleRating) -> Unit,
    override val listeningRelation: String?
) : ModuleVM, StatefulVM
