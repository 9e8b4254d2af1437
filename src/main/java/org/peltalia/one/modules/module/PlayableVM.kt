/*
 * Wraps one Rec as a container item view model, copying its title, its buttonText as subtitle, its
 * logoUrl and its uid, and holding a rating callback and a padding flag. Equality and hashing are
 * written out by hand over every property.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.PlayableClickHandler

class PlayableVM(
    val rec: Rec,
    override val pendRating: (rating: ModuleRating) -> Unit,
    val applyFirstItemPadding: Boolean
) : ContainerItemVM {
    val title: String = rec.title
    val subtitle: String? = rec.buttonText
    val logoUrl: String? = rec.logoUrl
    /**
     * PlayableClickHandler is used here as a single value, so every instance holds the same
     * handler.
     */
    val clickHandler: PlayableClickHandler = PlayableClickHandler
    override val uid: String = rec.uid

    /**
     * Folds each property into the hash with multiplier 31, and a null subtitle or logoUrl adds 0,
     * so it agrees with equals.
     */
    override fun hashCode(): Int {
        var result = rec.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + clickHandler.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + pendRating.hashCode()
        return 31 * result + applyFirstItemPadding.hashCode()
    }

    override fun toString(): String =
        "PlayableVM(rec=$rec, title=$title, subtitle=$subtitle, logoUrl=$logoUrl, clickHandler=$clickHandler, " +
            "uid=$uid, pendRating=$pendRating, applyFirstItemPadding=$applyFirstItemPadding)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayableVM) return false
        if (rec != other.rec) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (logoUrl != other.logoUrl) return false
        if (clickHandler != other.clickHandler) return false
        if (uid != other.uid) return false
        // Comparing the pendRating function means equality also depends on how the passed function
        // objects compare.
        if (pendRating != other.pendRating) return false
        return applyFirstItemPadding == other.applyFirstItemPadding
    }
}
