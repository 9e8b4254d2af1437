/*
 * Carries one channel through an Android Parcel by writing its eight fields in a fixed order, and
 * CREATOR reads them back in that same order. The two enums travel as their constant names and are
 * restored with valueOf.
 */
package org.peltalia.listening.data.model

import android.os.Parcel
import android.os.Parcelable

data class Channel(
    val href: String,
    val id: String,
    val fullName: String,
    val description: String,
    val displayType: DisplayType,
    val emptyText: String?,
    val refreshRule: RefreshRule,
    val position: Int
) : Parcelable {
    override fun describeContents(): Int  = 0

    /**
     * createFromParcel must read in exactly this order, because swapping two writeString calls
     * would silently swap the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(href)
        out.writeString(id)
        out.writeString(fullName)
        out.writeString(description)
        // Since the enum is written by name, renaming a constant makes valueOf throw
        // IllegalArgumentException for a parcel written with the old name.
        out.writeString(displayType.name)
        out.writeString(emptyText)
        out.writeString(refreshRule.name)
        out.writeInt(position)
    }

    companion object CREATOR: Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            // Only emptyText is read without !!, matching its nullable type, and every other
            // string read must be non-null.
            return Channel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                DisplayType.valueOf(parcel.readString()!!),
                parcel.readString(),
                RefreshRule.valueOf(parcel.readString()!!),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }
}
