package org.peltalia.station.data.model

import kotlinx.serialization.Serializable
import org.peltalia.listening.data.model.AudioItemDocument

/**
 * One category of a station's profile: what it is and its audio items.
 */
@Serializable
class OrganizationCategoryAudioListDocument(
  val version: String,
  val href: String,
  val attributes: CategoryData,
  val items: List<AudioItemDocument>,
  val links: CategoryLinks = CategoryLinks(),
)
