/*
 * Carries the rating details of one media item and copies them to and from an Android Parcel,
 * writing and reading the ten fields in the same fixed order.
 */
package org.peltalia.listening.data.model

import android.os.Parcel
import android.os.Parcelable

data class Rating(
  val mediaId: String,
  val origin: String,
  val rating: String,
  val elapsed: Int,
  val duration: Int,
  val affiliations: List<String>?,
  val channel: String,
  val timestamp: String,
  val cohort: String? = null,
  val playlist: String? = null,
): Parcelable {

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(mediaId)
      writeString(origin)
      writeString(rating)
      writeInt(elapsed)
      writeInt(duration)
      // A null list is kept as null across the parcel; it is not turned into an empty list.
      writeStringList(affiliations)
      writeString(channel)
      writeString(timestamp)
      writeString(cohort)
      writeString(playlist)
    }
  }

  override fun describeContents() = 0

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Rating> = object : Parcelable.Creator<Rating> {
      // Only the list and the last two nullable slots may come back null; the !! reads assume
      // writeToParcel filled the rest.
      override fun createFromParcel(source: Parcel) = Rating(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readInt(),
        source.createStringArrayList(),
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readString(),
      )
      override fun newArray(size: Int) = arrayOfNulls<Rating?>(size)
    }
  }
}
