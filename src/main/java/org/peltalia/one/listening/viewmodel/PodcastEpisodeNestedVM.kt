/*
 * Holds the display data for one podcast episode shown as nested content, and flattens it to and
 * from a Parcel so it can travel between Android components. writeToParcel and CREATOR must handle
 * the same fields in the same order with the same types, or the values will be read into the wrong
 * fields.
 */
package org.peltalia.one.listening.viewmodel

import android.os.Parcel
import android.os.Parcelable
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.analytics.data.InteractionCtx

data class PodcastEpisodeNestedVM(
    override val rec: Rec?,
    val title: String,
    val logoUrl: String?,
    val date: String,
    val duration: String?,
    val isExplicit: Boolean,
    val uplink: String?,
    override val uid: String,
    val origin: String,
    override val trackingChannel: InteractionCtx?
) : NestedContentVM(), Parcelable {

    /**
     * With a rec, the program name is appended: title "Ep 4" and program "Morning" give "Ep 4,
     * from Morning"; without one it is just the title.
     */
    override val contentDescription: String
        get() = if (rec != null) "$title, from ${rec.program}" else title

    /**
     * Returns 2, where StoryNestedVM returns 1, so callers can tell the two nested kinds apart.
     */
    override fun displayType() = 2

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeParcelable(rec, flags)
        writeString(title)
        writeString(logoUrl)
        writeString(date)
        writeString(duration)
        // Stored as an int because the Boolean is written as 1 or 0; createFromParcel turns it
        // back with readInt() != 0.
        writeInt(if (isExplicit) 1 else 0)
        writeString(uplink)
        writeString(uid)
        writeString(origin)
        writeParcelable(trackingChannel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastEpisodeNestedVM> = object : Parcelable.Creator<PodcastEpisodeNestedVM> {
            // The !! calls throw if title, date, uid or origin come back null, since the
            // constructor requires them.
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                PodcastEpisodeNestedVM(
                        readParcelable(PodcastEpisodeNestedVM::class.java.classLoader),
                        readString()!!,
                        readString(),
                        readString()!!,
                        readString(),
                        readInt() != 0,
                        readString(),
                        readString()!!,
                        readString()!!,
                        readParcelable(PodcastEpisodeNestedVM::class.java.classLoader)
                    )
            }

            override fun newArray(size: Int): Array<PodcastEpisodeNestedVM?> = arrayOfNulls(size)
        }
    }
}
