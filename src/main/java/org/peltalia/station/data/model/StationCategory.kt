/*
 * Carries a titled group of Rec items across Android parcels. writeToParcel writes the fields in a
 * fixed order and CREATOR reads them back in that same order. The item list goes out as a presence
 * flag followed by a count and each Rec, and displayType travels as its enum name.
 */
package org.peltalia.station.data.model

import android.os.Parcel
import android.os.Parcelable
import org.peltalia.listening.data.model.DisplayType
import org.peltalia.listening.data.model.Rec

class StationCategory(
  val type: String,
  val orgId: String,
  val title: String,
  val displayType: DisplayType,
  val moreLink: String?,
  val items: List<Rec>?,
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Parcels carry no field names, so this write order must match createFromParcel exactly.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(type)
    out.writeString(orgId)
    out.writeString(title)
    // The enum is written by name so that DisplayType.valueOf can restore it, and an unknown name
    // makes valueOf throw.
    out.writeString(displayType.name)
    out.writeString(moreLink)

    // A list of three Recs writes 1, then 3, then three Rec bodies, while a null list writes only
    // 0.
    if (items == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(items.size)
      items.forEach { it.writeToParcel(out, flags) }
    }
  }

  override fun toString(): String {
    return "StationCategory(type=$type, orgId=$orgId, title=$title, displayType=$displayType, moreLink=$moreLink, items=$items)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StationCategory) return false

    if (type != other.type) return false
    if (orgId != other.orgId) return false
    if (title != other.title) return false
    if (displayType != other.displayType) return false
    if (moreLink != other.moreLink) return false
    if (items != other.items) return false

    return true
  }

  /**
   * Hashes the same fields that equals compares, so equal categories hash alike, and null fields
   * count as 0.
   */
  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + orgId.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + displayType.hashCode()
    result = 31 * result + (moreLink?.hashCode() ?: 0)
    result = 31 * result + (items?.hashCode() ?: 0)
    return result
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StationCategory> =
      object : Parcelable.Creator<StationCategory> {
        override fun createFromParcel(parcel: Parcel): StationCategory {
          // The !! reads throw if the parcel holds null for type, orgId, title or the displayType
          // name.
          return StationCategory(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            DisplayType.valueOf(parcel.readString()!!),
            parcel.readString(),
            // A leading 0 marks a null list; otherwise the size and the items follow
            if (parcel.readInt() == 0) null else {
              val size = parcel.readInt()
              ArrayList<Rec>(size).apply {
                // When size is 0, 1..size is empty, so this gives an empty list rather than null.
                for (i in 1..size) {
                  add(Rec.CREATOR.createFromParcel(parcel))
                }
              }
            },
          )
        }

        override fun newArray(size: Int): Array<StationCategory?> {
          return arrayOfNulls(size)
        }
      }
  }
}
