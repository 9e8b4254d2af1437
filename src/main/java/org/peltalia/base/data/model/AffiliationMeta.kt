/*
 * Carries affiliation details between Android components as a Parcelable. writeToParcel flattens
 * the fields in a fixed order, and CREATOR rebuilds them through the Parcel constructor, which
 * must read in exactly that order. Each nullable number is preceded by a 0/1 presence flag.
 */
package org.peltalia.base.data.model

import android.os.Parcel
import android.os.Parcelable

data class AffiliationMeta(
    val id: String,
    val href: String,
    val title: String?,
    val rating: Float?,
    val daysSinceLastListen: Int?,
    val notifFollowing: String?,
    val notifRated: String?,
    var following: Boolean
) : Parcelable {
    /**
     * Reads in writeToParcel order, and the !! calls throw if id or href comes back null. For
     * example, a rating flag of 0 skips readFloat, so the next read is the days flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(id)
        out.writeString(href)
        out.writeString(title)
        // A null rating cannot be written as a float, so the flag lets it round-trip.
        if (rating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(rating)
        }

        if (daysSinceLastListen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(daysSinceLastListen)
        }
        out.writeString(notifFollowing)
        out.writeString(notifRated)
        // following is stored as 1 or 0, and the constructor reads any nonzero value as true.
        out.writeInt(if (following) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AffiliationMeta> {
            override fun createFromParcel(parcel: Parcel): AffiliationMeta {
                return AffiliationMeta(parcel)
            }

            override fun newArray(size: Int): Array<AffiliationMeta?> {
                return arrayOfNulls(size)
            }
        }
    }
}
