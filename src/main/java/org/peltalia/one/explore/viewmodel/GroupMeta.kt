/*
 * Carries an explore group's display name, "see more" target, empty-state text and flag, and
 * optional tint as a Parcelable. writeToParcel and CREATOR must read and write the fields in the
 * same order.
 */
package org.peltalia.one.explore.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class GroupMeta(val fullName: String, val moreMeta: String?, val emptyText: String?, val isEmptyState: Boolean, var tintColor: Int?) : Parcelable {
    constructor(fullName: String, moreMeta: String?) : this(fullName, moreMeta, null, false, null)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fullName)
        out.writeString(moreMeta)
        out.writeString(emptyText)
        // The boolean is stored as 1 or 0, and createFromParcel treats only 1 as true.
        out.writeInt(if (isEmptyState) 1 else 0)
        // writeValue records a type tag, so a null tint is read back as null through readValue.
        out.writeValue(tintColor)
    }

    companion object CREATOR : Parcelable.Creator<GroupMeta> {
        override fun createFromParcel(parcel: Parcel) = GroupMeta(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int): Array<GroupMeta?> = arrayOfNulls(size)
    }
}
