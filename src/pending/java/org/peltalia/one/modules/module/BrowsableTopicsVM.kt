/*
 * Describes a collection module whose items are genres, with a title and subtitle, an optional
 * rating and rating link, and optional "more" link, text and click handler that receives the
 * module and a context; these four default to null.
 */
package org.peltalia.one.modules.module

import android.content.Context
import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating

data class BrowsableTopicsVM(
    override val uid: String,
    override val title: String,
    override val subTitle: String?,
    override val items: List<GenreVM>,
    val rating: Rating?,
    val ratingUrl: String? = null,
    override val moreLink: String? = null,
    override val moreText: String? = null,
    override val moreClick: ((m: CollectionModuleVM<*>, context: Context) -> Unit)? = null,
    override val pendRating: ((rating: ModuleRating) -> Unit)?
) : CollectionModuleVM<GenreVM>()
