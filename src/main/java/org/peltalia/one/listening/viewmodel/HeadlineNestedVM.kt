/*
 * Holds the data for a nested headline item: image, time, story link, audio flag and render type.
 * It picks its view type from the render type and wide image. writeToParcel turns it into a
 * Parcel, and Creator.createFromParcel rebuilds it by reading the ten fields in the same order.
 */
package org.peltalia.one.listening.viewmodel

import android.os.Parcel
import android.os.Parcelable

import org.peltalia.listening.data.model.Rec
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.reading.data.model.RenderType

data class HeadlineNestedVM(
    val title: String,
    override val rec: Rec?,
    override val uid: String,
    val image: String?,
    val time: String?,
    val storyUrl: String?,
    val hasAudio: Boolean,
    val renderType: RenderType,
    val description: String?,
    val wideImage: String? ////  HERO ONLY
) : NestedContentVM(), Parcelable {

    /**
     * Returns 8 only for a PRIMARY item that has a wideImage. A PRIMARY item with a null
     * wideImage, or any other render type, gets 7.
     */
    override fun displayType(): Int {
        return if (renderType == RenderType.PRIMARY && wideImage != null) 8
        else 7
    }

    override val contentDescription: String
        get() = "Read $title button"

    override val trackingChannel: InteractionCtx
        get() = TODO("not implemented")

    override fun describeContents(): Int = 0

    /**
     * The Boolean is stored as int 1 or 0 and the enum as its constant name, so the reader must
     * decode both the same way.
     */
    override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
        writeString(title)
        writeParcelable(rec, flags)
        writeString(uid)
        writeString(image)
        writeString(time)
        writeString(storyUrl)
        writeInt(if (hasAudio) 1 else 0)
        writeString(renderType.name)
        writeString(description)
        writeString(wideImage)
    }

    class Creator : Parcelable.Creator<HeadlineNestedVM> {
        override fun createFromParcel(parcel: Parcel): HeadlineNestedVM {
            // Reads in the same order as writeToParcel. hasAudio is true for any nonzero int.
            // RenderType.valueOf throws IllegalArgumentException if the stored name is not a
            // RenderType constant.
            return HeadlineNestedVM(
                parcel.readString()!!,
                parcel.readParcelable(HeadlineNestedVM::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                RenderType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HeadlineNestedVM?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static CREATOR field that Android looks up by name when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HeadlineNestedVM> = Creator()
    }
}
