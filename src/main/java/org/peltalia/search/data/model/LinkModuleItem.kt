/*
 * Carries one linked content entry as a ContentModuleItem and lets it pass through an Android
 * Parcel. The parcel constructor and writeToParcel must handle the fields in exactly the same
 * order. Each nullable render type and rating is preceded by an int flag, 1 when present and 0
 * when null.
 */
package org.peltalia.search.data.model

import android.os.Parcel
import android.os.Parcelable
import org.peltalia.home.data.model.ContentModuleItem
import org.peltalia.listening.data.model.Rating
import org.peltalia.reading.data.model.RenderType

data class LinkModuleItem(
    override val uid: String,
    override val type: String,
    override val renderType: RenderType?,
    override val title: String,
    override val color: String?,
    override val image: String?,
    override val action: String?,
    val rating: Rating?
) : ContentModuleItem, Parcelable {
    /**
     * Reads uid, type and title with non-null assertions, so a parcel holding null in those slots
     * throws on read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            RenderType.valueOf(parcel.readString()!!)
        },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            Rating.CREATOR.createFromParcel(parcel)
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(type)
        if (renderType != null) {
            parcel.writeInt(1)
            // Stores the enum by name so valueOf in the constructor can restore it; a name with no
            // matching constant fails on read.
            parcel.writeString(renderType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(color)
        parcel.writeString(image)
        parcel.writeString(action)
        if (rating != null) {
            parcel.writeInt(1)
            // Rating writes its own fields here, and the constructor hands this same parcel
            // position to Rating.CREATOR.
            rating.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinkModuleItem> {
        override fun createFromParcel(parcel: Parcel): LinkModuleItem {
            return LinkModuleItem(parcel)
        }

        override fun newArray(size: Int): Array<LinkModuleItem?> {
            return arrayOfNulls(size)
        }
    }
}
