/*
 * Holds the display data for one story shown as nested content. It can be parcelled and rebuilt in
 * matching field order, or built from a Rec with fromRecommendation. That builder turns the rec's
 * date and duration into display strings, and uses an empty string when either is missing.
 */
package org.peltalia.one.listening.viewmodel

import android.os.Parcel
import android.os.Parcelable
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.analytics.data.InteractionCtx

data class StoryNestedVM(
    override val rec: Rec?,
    val title: String,
    val date: String,
    val duration: String,
    override val uid: String,
    val origin: String,
    override val trackingChannel: InteractionCtx?
) : NestedContentVM(), Parcelable {

    override val contentDescription: String
        get() = title

    override fun displayType() = 1

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel below.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeParcelable(rec, flags)
        writeString(title)
        writeString(date)
        writeString(duration)
        writeString(uid)
        writeString(origin)
        writeParcelable(trackingChannel, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StoryNestedVM> = object : Parcelable.Creator<StoryNestedVM> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.run {
                    // Every string field is non-null here, so each readString() is asserted with
                    // !!, and a null from the parcel throws.
                    StoryNestedVM(
                        readParcelable(StoryNestedVM::class.java.classLoader),
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readParcelable(StoryNestedVM::class.java.classLoader)
                    )
                }

            override fun newArray(size: Int): Array<StoryNestedVM?> = arrayOfNulls(size)
        }

        /**
         * A STREAM rec always gets "" as its date; for any other type, a null date also gives "".
         */
        fun fromRecommendation(rec: Rec, ctx: InteractionCtx) =
            rec.let {
                // Streams carry no display date
                val dateStr = if (it.type != CardType.STREAM) it.date?.let { d -> PodcastVM.formatDisplayDate(d) } ?: "" else ""
                // The duration is converted with toInt() before ContentVM.formatAudioDuration
                // formats it, and a missing duration gives "".
                val durationStr = it.duration?.let { duration -> ContentVM.formatAudioDuration(duration.toInt()) } ?: ""
                // The origin comes from the rec's rating and not from the rec itself.
                StoryNestedVM(rec, it.title, dateStr, durationStr, it.uid, it.rating.origin, ctx)
            }
    }
}
