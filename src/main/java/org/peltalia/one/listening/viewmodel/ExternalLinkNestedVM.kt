/*
 * Holds the data for a nested item that links out through actionUrl, with title, description, logo
 * and glyph images, and turns itself into an Android Parcel and back. writeToParcel and
 * Creator.createFromParcel must handle the same seven fields in the same order.
 */
package org.peltalia.one.listening.viewmodel

import android.os.Parcel
import android.os.Parcelable

import org.peltalia.listening.data.model.Rec
import org.peltalia.one.analytics.data.InteractionCtx

data class ExternalLinkNestedVM(
    override val rec: Rec?,
    val title: String,
    val desc: String,
    val logoUrl: String?,
    val glyphUrl: String?,
    val actionUrl: String,
    override val trackingChannel: InteractionCtx?
) : NestedContentVM(), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fixed view-type code 5; PlayableNestedVM uses 4 and HeadlineNestedVM uses 7 or 8, so the
     * codes stay distinct.
     */
    override fun displayType(): Int {
        return 5
    }

    override val contentDescription: String
        get() = "Play $title $desc button"

    /**
     * Taken from rec, so rec must be non-null whenever uid is read.
     */
    override val uid: String
        get() = rec!!.uid

    /**
     * Write order is rec, title, desc, logoUrl, glyphUrl, actionUrl, trackingChannel, matching the
     * reads in Creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeParcelable(rec, flags)
            writeString(title)
            writeString(desc)
            writeString(logoUrl)
            writeString(glyphUrl)
            writeString(actionUrl)
            writeParcelable(trackingChannel, flags)
        }
    }

    class Creator : Parcelable.Creator<ExternalLinkNestedVM> {
        override fun createFromParcel(parcel: Parcel): ExternalLinkNestedVM {
            // title, desc and actionUrl are asserted non-null on read, which holds because the
            // constructor accepts only non-null values for them.
            return ExternalLinkNestedVM(
                parcel.readParcelable(ExternalLinkNestedVM::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(ExternalLinkNestedVM::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ExternalLinkNestedVM?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android looks up by name to rebuild instances
         * from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalLinkNestedVM> = Creator()
    }

}
