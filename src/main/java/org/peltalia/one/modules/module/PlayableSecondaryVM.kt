/*
 * A secondary collection module of playable items, with a title, rating data, and an optional
 * "more" link, label and click action. equals and hashCode cover all ten constructor values, so
 * two instances match only when every value matches, including the pendRating and moreClick
 * function values.
 */
package org.peltalia.one.modules.module

import android.content.Context
import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating

class PlayableSecondaryVM(
  override val uid: String,
  override val pendRating: (ModuleRating) -> Unit,
  override val title: String,
  override val subTitle: String?,
  override val items: List<PlayableVM>,
  override val rating: Rating,
  override val ratingUrl: String,
  override val moreLink: String?,
  override val moreText: String?,
  override val moreClick: ((CollectionModuleVM<*>, Context) -> Unit)?
): CollectionModuleVM<PlayableVM>() {

  /**
   * Each value is folded in with the multiplier 31, in the same order equals compares them; a null
   * optional value adds 0.
   */
  override fun hashCode(): Int {
    var result = uid.hashCode()
    result = 31 * result + pendRating.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + (subTitle?.hashCode() ?: 0)
    // List hashing is based on contents and order, so the same items in another order give a
    // different hash.
    result = 31 * result + items.hashCode()
    result = 31 * result + rating.hashCode()
    result = 31 * result + ratingUrl.hashCode()
    result = 31 * result + (moreLink?.hashCode() ?: 0)
    result = 31 * result + (moreText?.hashCode() ?: 0)
    result = 31 * result + (moreClick?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PlayableSecondaryVM(uid=$uid, pendRating=$pendRating, title=$title, subTitle=$subTitle, items=$items, rating=$rating, ratingUrl=$ratingUrl, moreLink=$moreLink, moreText=$moreText, moreClick=$moreClick)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlayableSecondaryVM) return false

    if (uid != other.uid) return false
    // The rating callback is compared through its own equals, so two separately built lambdas can
    // make otherwise identical modules unequal.
    if (pendRating != other.pendRating) return false
    if (title != other.title) return false
    if (subTitle != other.subTitle) return false
    // Lists are compared element by element, in order.
    if (items != other.items) return false
    if (rating != other.rating) return false
    if (ratingUrl != other.ratingUrl) return false
    if (moreLink != other.moreLink) return false
    if (moreText != other.moreText) return false
    if (moreClick != other.moreClick) return false

    return true
  }
}
