/*
 * Holds the values for a profile entry, with hand-written equals, hashCode and toString. All three
 * cover every property, including the fixed placeholder, much as a data class would.
 */
package org.peltalia.one.home.navdrawer.view

import org.peltalia.R

internal class ProfileState(
  val profileImageUrl: String?,
  val name: String?,
  val secondary: String?,
  val accentColor: Int,
  val textColor: Int,
  val isEnabled: Boolean
) {
  /**
   * This is not a constructor parameter, so every instance gets the same drawable id. It still
   * takes part in equals and hashCode.
   */
  val imagePlaceholder: Int = R.drawable.ic_contact_picture

  override fun toString(): String =
    "ProfileState(profileImageUrl=$profileImageUrl, name=$name, secondary=$secondary, " +
      "accentColor=$accentColor, textColor=$textColor, imagePlaceholder=$imagePlaceholder, isEnabled=$isEnabled)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfileState) return false
    if (profileImageUrl != other.profileImageUrl) return false
    if (name != other.name) return false
    if (secondary != other.secondary) return false
    if (accentColor != other.accentColor) return false
    if (textColor != other.textColor) return false
    if (imagePlaceholder != other.imagePlaceholder) return false
    return isEnabled == other.isEnabled
  }

  override fun hashCode(): Int {
    // Each step multiplies by 31 and then adds the next field, with null strings counting as 0.
    // The fields match those in equals, so equal states always hash equally.
    var result = profileImageUrl?.hashCode() ?: 0
    result = result * 31 + (name?.hashCode() ?: 0)
    result = result * 31 + (secondary?.hashCode() ?: 0)
    result = result * 31 + accentColor
    result = result * 31 + textColor
    result = result * 31 + imagePlaceholder
    // 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false.
    result = result * 31 + (if (isEnabled) 1231 else 1237)
    return result
  }
}
