/*
 * Module model holding a titled list of ContainerItemVM rows plus an optional rating and rating
 * URL.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating

data class HorizontalScrollVM(
    override val uid: String,
    override val title: String,
    override val subTitle: String? = null,
    override val items: List<ContainerItemVM>,
    val rating: Rating? = null,
    val ratingUrl: String? = null,
    override val pendRating: ((ModuleRating) -> Unit)? = null
) : CollectionModuleVM<ContainerItemVM>()
