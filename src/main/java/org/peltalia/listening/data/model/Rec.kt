/*
 * Builds the app's recommendation model from a decoded audio item document and lets it pass
 * between Android components as a Parcel. toAppModel converts the nested rating and picks the
 * first usable link of each kind. Rec's writeToParcel and CREATOR must write and read its fields
 * in one shared order, with Rating parceled inside it. The remaining extension functions classify
 * a Rec by card type, rating origin or title. playTogether pads an AnimatorSet so that its length
 * equals the longest animator's delay plus duration.
 */
package org.peltalia.listening.data.model

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import java.text.SimpleDateFormat
import kotlin.math.max

/**
 * One recommendation: an audio item of a module or of the listening flow.
 */
data class Rec(
  val uid: String,
  val type: CardType,
  val title: String,
  val rating: Rating,
  val buttonText: String?,
  val provider: String?,
  val description: String?,
  val duration: Int?,
  val date: Date?,
  val program: String?,
  val upLinkUrl: String?,
  val bestAudioUrl: String,
  val logoUrl: String?,
  val storyImageUrl: String?,
  val actionUrl: String?,
  val webUrl: String?,
  val programMetaLink: String?,
  val pollingInterval: Int?,
  val listeningRelation: String?,
  val skippable: Boolean = true,
  val inFlow: Boolean = false,
  val audioType: String? = null,
  val stationSquareLogoUrl: String? = null,
  val featureCardImageUrl: String? = null,
  val sponsorshipImageUrl: String? = null,
  val sponsorshipRelatedUrl: String? = null,
  val sponsorshipClickUrl: String? = null,
  val recommendationsUrl: String? = null,
  val ratingsUrl: String? = null,
  val impressionUrls: List<String> = emptyList(),
  val glyphUrl: String? = null,
) : Parcelable {
  fun isNewscast() = type == CardType.NEWSCAST

  /** Write order must match the read order in CREATOR. */
  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(uid)
      // The enum is stored by name, so CREATOR's CardType.valueOf throws IllegalArgumentException
      // if the name is not a CardType constant in the reading process.
      writeString(type.name)
      writeString(title)
      writeParcelable(rating, flags)
      writeString(buttonText)
      writeString(provider)
      writeString(description)
      writeValue(duration)
      // Nullable Int and Date values go through writeValue, which records a type tag so that null
      // survives. The date is kept as epoch milliseconds: Date(0) becomes 0L and is rebuilt as the
      // same instant.
      writeValue(date?.time)
      writeString(program)
      writeString(upLinkUrl)
      writeString(bestAudioUrl)
      writeString(logoUrl)
      writeString(storyImageUrl)
      writeString(actionUrl)
      writeString(webUrl)
      writeString(programMetaLink)
      writeValue(pollingInterval)
      writeString(listeningRelation)
      // Booleans are stored as 1 or 0, and CREATOR treats only 1 as true.
      writeInt(if (skippable) 1 else 0)
      writeInt(if (inFlow) 1 else 0)
      writeString(audioType)
      writeString(stationSquareLogoUrl)
      writeString(featureCardImageUrl)
      writeString(sponsorshipImageUrl)
      writeString(sponsorshipRelatedUrl)
      writeString(sponsorshipClickUrl)
      writeString(recommendationsUrl)
      writeString(ratingsUrl)
      writeStringList(impressionUrls)
      writeString(glyphUrl)
    }
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Rec> = object : Parcelable.Creator<Rec> {
      override fun createFromParcel(source: Parcel) = with(source) {
        Rec(
          uid = readString()!!,
          type = CardType.valueOf(readString()!!),
          title = readString()!!,
          rating = readParcelable(Rating::class.java.classLoader)!!,
          buttonText = readString(),
          provider = readString(),
          description = readString(),
          duration = readValue(Int::class.java.classLoader) as Int?,
          date = (readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) },
          program = readString(),
          upLinkUrl = readString(),
          bestAudioUrl = readString()!!,
          logoUrl = readString(),
          storyImageUrl = readString(),
          actionUrl = readString(),
          webUrl = readString(),
          programMetaLink = readString(),
          pollingInterval = readValue(Int::class.java.classLoader) as Int?,
          listeningRelation = readString(),
          skippable = readInt() == 1,
          inFlow = readInt() == 1,
          audioType = readString(),
          stationSquareLogoUrl = readString(),
          featureCardImageUrl = readString(),
          sponsorshipImageUrl = readString(),
          sponsorshipRelatedUrl = readString(),
          sponsorshipClickUrl = readString(),
          recommendationsUrl = readString(),
          ratingsUrl = readString(),
          impressionUrls = createStringArrayList() ?: emptyList(),
          glyphUrl = readString(),
        )
      }
      override fun newArray(size: Int) = arrayOfNulls<Rec?>(size)
    }
  }
}

fun RatingData.toAppModel() =
  Rating(mediaId, origin, rating, elapsed, duration, affiliations, channel, timestamp, cohort, playlist)

/**
 * Throws if links.audio is empty, because of first(), or if attributes.date does not match
 * parseTime's pattern, with a ParseException. storyImageUrl takes the first image whatever its
 * rel, so it can equal logoUrl. The audio type and the station, feature and sponsorship image and
 * click URLs are left at their null defaults.
 */
fun AudioItemDocument.toAppModel(parseTime: SimpleDateFormat) = Rec(
  uid = attributes.uid,
  type = CardType.of(attributes.type),
  title = attributes.title,
  rating = attributes.rating.toAppModel(),
  buttonText = attributes.button,
  provider = attributes.provider,
  description = attributes.description,
  duration = attributes.duration,
  date = attributes.date?.let { parseTime.parse(it) },
  program = attributes.program,
  upLinkUrl = links.up?.firstOrNull()?.href,
  bestAudioUrl = links.audio.first().href,
  logoUrl = links.image?.firstOrNull { it.rel == "logo" }?.href,
  storyImageUrl = links.image?.firstOrNull()?.href,
  actionUrl = links.action?.firstOrNull()?.href,
  webUrl = links.web?.firstOrNull()?.href,
  programMetaLink = links.programMetaLink?.firstOrNull()?.href,
  pollingInterval = links.programMetaLink?.firstOrNull()?.pollInterval,
  listeningRelation = attributes.listeningRelation,
  skippable = attributes.skippable,
  inFlow = attributes.inFlow,
  sponsorshipRelatedUrl = links.related?.firstOrNull()?.href,
  recommendationsUrl = links.recommendations?.firstOrNull()?.href,
  ratingsUrl = links.ratings?.firstOrNull()?.href,
  impressionUrls = links.impression?.map { it.href } ?: emptyList(),
  glyphUrl = links.image?.firstOrNull { it.rel == "glyph" }?.href,
)

/**
 * The title match is case-sensitive, so an AUDIO card whose title holds that exact phrase also
 * hides actions.
 */
fun Rec.hideActions() = isNewscast() || isStream() || title.contains("National Newscast")

fun Rec.isStream() = type == CardType.STREAM

/** An episode of a podcast: an audio card that links up to its program. */
fun Rec.isPodcast() = type == CardType.AUDIO && upLinkUrl != null

internal fun Rec.isLocalNewscast(): Boolean {
  // Only these three exact origin strings count; any other value, including one that differs only
  // in case, gives false.
  return when(rating.origin) {
    "LOCALNC",
    "LOCALNCHT",
    "REGNC" -> true
    else -> false
  }
}

internal fun playTogether(animatorSet: AnimatorSet, animatorList: MutableList<Animator>) {
  // Example: animators with a 100 ms delay and 300 ms duration, and a 0 ms delay and 250 ms
  // duration, give a maxDuration of 400 ms. An empty list leaves it at 0, so the set plays just a
  // zero-length animator.
  var maxDuration = 0L
  for (animator in animatorList) {
    val duration = animator.startDelay + animator.duration
    maxDuration = max(maxDuration, duration)
  }
  // Adding a no-op animator at the beginning that lasts as long as the longest animator in the list.
  ValueAnimator.ofInt(0, 0).apply {
    duration = maxDuration
    // The padding animator is inserted into the caller's own list, so the list is one element
    // longer after this call, and calling again on the same list adds another.
    animatorList.add(0,this)
  }
  animatorSet.playTogether(animatorList)
}
