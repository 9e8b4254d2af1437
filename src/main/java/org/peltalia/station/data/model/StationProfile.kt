/*
 * Maps a station's overview document to the app's profile model, with one StationCategory per
 * category and one app item per audio item. One date formatter is made in the overview mapper and
 * passed down to every category and item, so they all parse with that instance.
 */
package org.peltalia.station.data.model

import android.graphics.Color
import java.text.SimpleDateFormat
import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.listening.data.model.DisplayType
import org.peltalia.listening.data.model.toAppModel

/**
 * A station's profile page: its head and its categories of audio, in the served order.
 */
data class StationProfile(
  val orgId: String,
  val name: String,
  val tagLine: String?,
  val webLink: String?,
  val logoUrl: String?,
  val color: Int?,
  val donationLink: String?,
  val categories: List<StationCategory>?,
)

/**
 * An unreadable colour becomes null rather than an error, because runCatching catches what
 * parseColor throws. For example, "#1a2b3c" gives an ARGB int with full alpha. The web and logo
 * links take only the first entry.
 */
fun OrganizationOverviewDocument.toAppModel(): StationProfile {
  val parseTime = standardDateFormatter()
  return StationProfile(
    orgId = attributes.orgId,
    name = attributes.name,
    tagLine = attributes.tagline,
    webLink = links.web?.firstOrNull()?.href,
    logoUrl = links.image?.firstOrNull()?.href,
    color = attributes.color?.let { runCatching { Color.parseColor(it) }.getOrNull() },
    donationLink = attributes.donationUrl,
    categories = items.map { it.toAppModel(parseTime) },
  )
}

/** An unknown or absent display type shows as stories. */
fun OrganizationCategoryAudioListDocument.toAppModel(parseTime: SimpleDateFormat) = StationCategory(
  type = attributes.type,
  orgId = attributes.orgId,
  title = attributes.title,
  displayType = DisplayType.values().firstOrNull { it.name.equals(attributes.displayType, true) } ?: DisplayType.STORY,
  moreLink = links.more?.firstOrNull()?.href,
  items = items.map { it.toAppModel(parseTime) },
)
