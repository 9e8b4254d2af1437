/*
 * Carries a podcast module's EpisodeVM items with the title, rating, more-link and callback fields
 * that CollectionModuleVM requires, and adds nothing. Data-class equality compares all of them,
 * function values included.
 */
package org.peltalia.one.modules.module

import android.content.Context
import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating

data class PodcastSecondaryVM(
    override val uid: String,
    override val title: String,
    override val subTitle: String?,
    override val items: List<EpisodeVM>,
    override val rating: Rating?,
    override val ratingUrl: String?,
    override val moreLink: String?,
    override val moreText: String?,
    override val moreClick: ((module: CollectionModuleVM<*>, context: Context) -> Unit)?,
    override val pendRating: ((rating: ModuleRating) -> Unit)?
) : CollectionModuleVM<EpisodeVM>()
