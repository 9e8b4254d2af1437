/*
 * Holds optional web, related and image link lists for an organization overview. Equality and
 * hashing over all three are written by hand, so two instances with equal lists compare equal.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

import org.peltalia.base.data.model.OtherLink
import org.peltalia.listening.data.model.ImageLink

@Serializable
class OrganizationOverviewLinks(val web: List<OtherLink>? = null, val related: List<OtherLink>? = null, val image: List<ImageLink>? = null) {
  override fun toString(): String {
    return "OrganizationOverviewLinks(web=$web, related=$related, image=$image)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OrganizationOverviewLinks) return false

    if (web != other.web) return false
    if (related != other.related) return false
    if (image != other.image) return false

    return true
  }

  override fun hashCode(): Int {
    // A null list contributes 0, so an instance whose three lists are all null hashes to 0.
    var result = web?.hashCode() ?: 0
    result = 31 * result + (related?.hashCode() ?: 0)
    result = 31 * result + (image?.hashCode() ?: 0)
    return result
  }
}
