/*
 * Holds a titled, rated collection module whose items are LiveCoverageVM entries.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating

/**
 * Unlike HeadlineSecondaryVM it carries no more or browse actions, only the items and rating
 * values.
 */
data class LiveCoverageSecondaryVM(override val uid: String,
                                   override val title: String,
                                   override val items: List<LiveCoverageVM>,
                                   override val rating: Rating,
                                   override val ratingUrl: String,
                                   override val pendRating: ModuleRating.() -> Unit
) : CollectionModuleVM<LiveCoverageVM>()
