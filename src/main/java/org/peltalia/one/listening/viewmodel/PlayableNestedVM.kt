/*
 * Holds the data for a nested playable item with title, duration, explicit flag, logo and links,
 * and uses view type 4. writeToParcel turns it into a Parcel, and Creator.createFromParcel reads
 * the eight fields back in the same order. uid is derived from rec rather than stored separately.
 */
package org.peltalia.one.listening.viewmodel

import android.os.Parcel
import android.os.Parcelable

import org.peltalia.listening.data.model.Rec
import org.peltalia.one.analytics.data.InteractionCtx

data class PlayableNestedVM(
    override val rec: Rec?,
    val title: String,
    val duration: String,
    val isExplicit: Boolean,
    val logoUrl: String?,
    val uplink: String?,
    val actionUrl: String?,
    override val trackingChannel: InteractionCtx?
) : NestedContentVM(), Parcelable {

    override fun describeContents(): Int = 0

    override fun displayType(): Int {
        return 4
    }

    /**
     * Uses the title alone, unlike the other nested models, which wrap it in a phrase.
     */
    override val contentDescription: String
        get() = title

    /**
     * Derived from rec, so rec must be non-null whenever uid is read.
     */
    override val uid: String
        get() = rec!!.uid

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeParcelable(rec, flags)
            writeString(title)
            writeString(duration)
            // Stored as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (isExplicit) 1 else 0)
            writeString(logoUrl)
            writeString(uplink)
            writeString(actionUrl)
            writeParcelable(trackingChannel, flags)
        }
    }

    class Creator : Parcelable.Creator<PlayableNestedVM> {
        override fun createFromParcel(parcel: Parcel): PlayableNestedVM {
            // title and duration are asserted non-null on read, which the constructor's non-null
            // types guarantee on write.
            return PlayableNestedVM(
                parcel.readParcelable(PlayableNestedVM::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(PlayableNestedVM::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PlayableNestedVM?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static CREATOR field that Android finds by name to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlayableNestedVM> = Creator()
    }
}
