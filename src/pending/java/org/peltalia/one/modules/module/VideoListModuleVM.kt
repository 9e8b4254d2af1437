/*
 * Holds the display state of a module that lists videos, as an immutable data class extending
 * CollectionModuleVM<NPRItemVM> with VideoVM items. A secondary constructor builds it without any
 * rating data. hashCode and toString are written out by hand, while equals stays generated.
 */
package org.peltalia.one.modules.module

import android.content.Context

import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.MoreVideoClickHandler
import org.peltalia.one.base.data.model.NPRItemVM

data class VideoListModuleVM(
    override val uid: String,
    override val title: String,
    override val subTitle: String?,
    val ratingUrl: String?,
    override val moreText: String?,
    override val moreLink: String?,
    override val items: List<VideoVM>,
    override val pendRating: ((ModuleRating) -> Unit)?,
    override val moreClick: ((CollectionModuleVM<*>, Context) -> Unit)?,
    val rating: Rating?
) : CollectionModuleVM<NPRItemVM>()
{
    /**
     * Sets ratingUrl and rating to null and takes items before moreText. The MoreVideoClickHandler
     * argument fills the moreClick function slot, so it must be usable as that function type.
     */
    constructor(
        uid: String,
        title: String,
        subTitle: String?,
        items: ArrayList<VideoVM>,
        moreText: String?,
        moreLink: String?,
        moreClick: MoreVideoClickHandler,
        pendRating: (ModuleRating) -> Unit
    ) : this(
        uid,
        title,
        subTitle,
        null,
        moreText,
        moreLink,
        items,
        pendRating,
        moreClick,
        null
    )

    // Hashes and prints the properties in a different order than the constructor declares them.
    override fun hashCode(): Int {
        // Folds with the multiplier 31 over the same ten properties that the generated equals
        // compares, so equal instances share a hash.
        var result = uid.hashCode()
        result = 31 * result + title.hashCode()
        // A null property adds 0; for example, a null subTitle leaves result at 31 times its prior
        // value.
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + items.hashCode()
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (ratingUrl?.hashCode() ?: 0)
        result = 31 * result + (moreText?.hashCode() ?: 0)
        result = 31 * result + (moreLink?.hashCode() ?: 0)
        result = 31 * result + (moreClick?.hashCode() ?: 0)
        result = 31 * result + (pendRating?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "VideoListModuleVM(uid=$uid, title=$title, subTitle=$subTitle, items=$items, rating=$rating, " +
            "ratingUrl=$ratingUrl, moreText=$moreText, moreLink=$moreLink, moreClick=$moreClick, " +
            "pendRating=$pendRating)"
}
