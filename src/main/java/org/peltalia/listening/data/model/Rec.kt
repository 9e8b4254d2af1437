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
) : Parcelable {
  fun isNewscast() = type == CardType.NEWSCAST

  override fun describeContents() = 0

  /** Write order must match the read order in CREATOR. */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(uid)
    out.writeString(type.name)
    out.writeString(title)
    rating.writeToParcel(out, flags)
    out.writeString(buttonText)
    out.writeString(provider)
    out.writeString(description)
    out.writeValue(duration)
    out.writeValue(date?.time)
    out.writeString(program)
    out.writeString(upLinkUrl)
    out.writeString(bestAudioUrl)
    out.writeString(logoUrl)
    out.writeString(storyImageUrl)
    out.writeString(actionUrl)
    out.writeString(webUrl)
    out.writeString(programMetaLink)
    out.writeValue(pollingInterval)
    out.writeString(listeningRelation)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Rec> = object : Parcelable.Creator<Rec> {
      override fun createFromParcel(parcel: Parcel) = Rec(
        parcel.readString()!!,
        CardType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        Rating.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
      )

      override fun newArray(size: Int): Array<Rec?> = arrayOfNulls(size)
    }
  }
}

fun RatingData.toAppModel() =
  Rating(mediaId, origin, rating, elapsed, duration, affiliations, channel, timestamp, cohort, playlist)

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
  logoUrl = links.image?.firstOrNull()?.href,
  storyImageUrl = links.image?.firstOrNull()?.href,
  actionUrl = links.action?.firstOrNull()?.href,
  webUrl = links.web?.firstOrNull()?.href,
  programMetaLink = links.programMetaLink?.firstOrNull()?.href,
  pollingInterval = links.programMetaLink?.firstOrNull()?.pollInterval,
  listeningRelation = attributes.listeningRelation,
)

fun Rec.hideActions() = isNewscast() || isStream() || title.contains("National Newscast")

fun Rec.isStream() = type == CardType.STREAM

/** An episode of a podcast: an audio card that links up to its program. */
fun Rec.isPodcast() = type == CardType.AUDIO && upLinkUrl != null

internal fun Rec.isLocalNewscast(): Boolean {
  return when(rating.origin) {
    "LOCALNC",
    "LOCALNCHT",
    "REGNC" -> true
    else -> false
  }
}

internal fun playTogether(animatorSet: AnimatorSet, animatorList: MutableList<Animator>) {
  var maxDuration = 0L
  for (animator in animatorList) {
    // An animator's end time includes its start delay, e.g. delay 100 + duration 300 ends at 400
    // ms.
    val duration = animator.startDelay + animator.duration
    maxDuration = max(maxDuration, duration)
  }
  // Adding a no-op animator at the beginning that lasts as long as the longest animator in the list.
  ValueAnimator.ofInt(0, 0).apply {
    duration = maxDuration
    // The caller's list is changed: it gains this animator at index 0.
    animatorList.add(0,this)
  }
  animatorSet.playTogether(animatorList)
}
