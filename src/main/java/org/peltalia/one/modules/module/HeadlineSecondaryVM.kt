/*
 * Describes a headline module as an immutable data class: a titled, rated collection of container
 * items plus optional "more" and "browse" actions, each given as text, a link and a click
 * callback.
 */
package org.peltalia.one.modules.module

import android.content.Context
import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating

/**
 * As a data class, its equals and copy cover every constructor value, lambdas included; lambdas
 * compare by reference, so two instances built with separate callback objects are never equal.
 */
data class HeadlineSecondaryVM(override val uid: String,
                               override val title: String,
                               override val items: List<ContainerItemVM>,
                               override val rating: Rating,
                               override val ratingUrl: String,
                               override val moreLink: String?,
                               override val moreText: String?,
                               override val moreClick: ((CollectionModuleVM<*>, Context) -> Unit)?,
                               override val pendRating: ModuleRating.() -> Unit,
                               override val startingItemOffset: Int?,
                               val browseLink: String?,
                               val browseText: String?,
                               val browseClick: ((context: Context, link: String) -> Unit)?
) : CollectionModuleVM<ContainerItemVM>()
