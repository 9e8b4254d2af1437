/*
 * Holds one show tile's data and writes it to and reads it from a Parcel so it can cross process
 * or state boundaries. fromRecommendation builds a tile from a rec, and the CREATOR rebuilds a
 * tile from the fields that writeToParcel stored.
 */
package org.peltalia.one.listening.viewmodel

import android.os.Parcel
import android.os.Parcelable
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.analytics.data.InteractionCtx

/** A show's tile: its title and logo; a tap opens the show. */
data class ShowTileNestedVM(
    override val rec: Rec?,
    val title: String,
    val logoUrl: String?,
    val uplink: String?,
    override val uid: String,
    override val trackingChannel: InteractionCtx?
) : NestedContentVM(), Parcelable {

    /**
     * The tile is announced by its title alone.
     */
    override val contentDescription: String
        get() = title

    /**
     * A fixed display type that is the same for every show tile.
     */
    override fun displayType() = 3

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel exactly, because a Parcel
     * is read back by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeParcelable(rec, flags)
        writeString(title)
        writeString(logoUrl)
        writeString(uplink)
        writeString(uid)
        writeParcelable(trackingChannel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowTileNestedVM> = object : Parcelable.Creator<ShowTileNestedVM> {
            // title and uid are asserted non-null because writeToParcel always writes non-null
            // Strings there; the logo and link may come back null.
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                ShowTileNestedVM(
                    readParcelable(ShowTileNestedVM::class.java.classLoader),
                    readString()!!,
                    readString(),
                    readString(),
                    readString()!!,
                    readParcelable(ShowTileNestedVM::class.java.classLoader)
                )
            }

            // Fills the new array with nulls; the Parcelable framework fills its slots.
            override fun newArray(size: Int): Array<ShowTileNestedVM?> = arrayOfNulls(size)
        }

        /** The show is the rec's program link; its title is the rec's program, else its title. */
        fun fromRecommendation(rec: Rec, ctx: InteractionCtx) =
            ShowTileNestedVM(rec, rec.program ?: rec.title, rec.logoUrl, rec.upLinkUrl, rec.uid, ctx)
    }
}
