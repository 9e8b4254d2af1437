package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

/**
 * A station's profile head: its name, tagline, colour ("#rrggbb") and donation link; all but
 * name may be absent.
 */
@Serializable
class OrganizationOverviewData(
  val orgId: String,
  val name: String,
  val tagline: String? = null,
  val color: String? = null,
  val donationUrl: String? = null,
)
