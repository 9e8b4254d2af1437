/*
 * Holds the state for a primary live coverage module: one recording with its title, play button
 * state, optional background color and rating values.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rating
import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.view.PlayButtonState

/**
 * playClickHandler takes the rec and the pendRating block and returns a Boolean, the same shape as
 * LiveCoverageVM.playClickHandler, whose result decides whether LiveCoverageSecondaryView starts
 * playback.
 */
data class LiveCoveragePrimaryVM(override val uid: String,
                                 val title: String,
                                 val rec: Rec,
                                 override val state: PlayButtonState,
                                 val backgroundColor: Int?,
                                 val rating: Rating,
                                 val ratingUrl: String,
                                 val playClickHandler: (Rec, ModuleRating.() -> Unit) -> Boolean,
                                 override val pendRating: ModuleRating.() -> Unit,
                                 override val listeningRelation: String?
) : ModuleVM, StatefulVM
