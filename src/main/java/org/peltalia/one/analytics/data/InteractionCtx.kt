/*
 * Models a closed set of contexts in which a user interaction can happen. Each context can be
 * passed between Android components as a Parcelable and can render itself as a short label string.
 * The variants come in two shapes: classes that carry one nullable String, and stateless singleton
 * objects. A payload class writes its string, its CREATOR reads that string back into a new
 * instance, and its equals and hashCode compare only that string. A singleton writes a placeholder
 * int, and its CREATOR consumes the int and hands back the one shared instance.
 */
package org.peltalia.one.analytics.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The sealed parent declares no CREATOR, so reading a value back needs the concrete class to be
 * known. Parcel.writeParcelable stores the class name so that Parcel.readParcelable can find the
 * subclass's CREATOR.
 */
sealed class InteractionCtx : Parcelable {

    /**
     * The id is the only state, so two Aggregation values with the same id, or both with a null
     * id, are equal and carry the same parcel content.
     */
    class Aggregation(val id: String? = null) : InteractionCtx() {
        override fun describeContents(): Int = 0
        /**
         * Exactly one string is written, and createFromParcel reads exactly one string. Adding a
         * field means changing both sides in the same order, or later reads from a shared parcel
         * will be misaligned.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(id)

        /**
         * Naming the companion object CREATOR makes Kotlin emit a static field called CREATOR on
         * Aggregation, which is the field Android looks up when it unparcels this class.
         */
        companion object CREATOR : Parcelable.Creator<Aggregation> {
            // readString returns null when null was written, so an Aggregation with a null id
            // comes back with a null id.
            override fun createFromParcel(`in`: Parcel): Aggregation = Aggregation(`in`.readString())
            override fun newArray(size: Int): Array<Aggregation?> = arrayOfNulls(size)
        }

        /**
         * The label is fixed and leaves out the id, so distinct Aggregation values print the same
         * while still being unequal.
         */
        override fun toString(): String = "aggregation"

        /**
         * Kotlin's != on two nullable strings compares by value and treats two nulls as equal, so
         * Aggregation(null) equals Aggregation().
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Aggregation) return false

            if (id != other.id) return false

            return true
        }

        /**
         * A null id hashes to 0, which keeps hashCode consistent with equals, since all null-id
         * instances are equal.
         */
        override fun hashCode(): Int = id?.hashCode() ?: 0
    }

    /**
     * Channel is parcelled and compared by its channel string in the same way as Aggregation is by
     * id.
     */
    class Channel(val channel: String? = null) : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(channel)

        companion object CREATOR : Parcelable.Creator<Channel> {
            override fun createFromParcel(`in`: Parcel): Channel = Channel(`in`.readString())
            override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)
        }

        /**
         * Unlike the other variants, the label is the payload itself, and a null channel prints as
         * the empty string. For example, Channel("news").toString() is "news".
         */
        override fun toString(): String = channel ?: ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Channel) return false

            if (channel != other.channel) return false

            return true
        }

        override fun hashCode(): Int = channel?.hashCode() ?: 0
    }

    /**
     * As an object there is only one instance, so the default identity equality is enough and no
     * equals or hashCode override is needed.
     */
    object CollapsedPlayer : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) =
            out.writeInt(1) // singletons carry no state; a placeholder int is written

        @JvmField val CREATOR = object : Parcelable.Creator<CollapsedPlayer> {
            override fun createFromParcel(`in`: Parcel): CollapsedPlayer {
                // The placeholder int must still be read so that the parcel position moves past
                // what writeToParcel wrote. Without this read, anything written after this value
                // in the same parcel would be read from the wrong offset.
                `in`.readInt()
                return CollapsedPlayer
            }

            override fun newArray(size: Int): Array<CollapsedPlayer?> = arrayOfNulls(size)
        }

        override fun toString(): String = "collapsed_player"
    }

    /**
     * The channel has no default, so callers must pass it explicitly, even if it is null. It is
     * parcelled and compared like the other string payloads.
     */
    class DetailView(val channel: String?) : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(channel)

        companion object CREATOR : Parcelable.Creator<DetailView> {
            override fun createFromParcel(`in`: Parcel): DetailView =
                DetailView(`in`.readString())

            override fun newArray(size: Int): Array<DetailView?> =
                arrayOfNulls(size)
        }

        /**
         * The label is constant, so two DetailView values with different channels print alike but
         * compare unequal.
         */
        override fun toString(): String = "detail_view"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DetailView) return false

            if (channel != other.channel) return false

            return true
        }

        override fun hashCode(): Int = channel?.hashCode() ?: 0
    }

    /**
     * ExpandedPlayer follows the same singleton pattern as CollapsedPlayer: it writes the int 1,
     * its CREATOR reads the int and returns this instance, and its label is fixed.
     */
    object ExpandedPlayer : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField val CREATOR = object : Parcelable.Creator<ExpandedPlayer> {
            override fun createFromParcel(`in`: Parcel): ExpandedPlayer {
                `in`.readInt()
                return ExpandedPlayer
            }

            override fun newArray(size: Int): Array<ExpandedPlayer?> = arrayOfNulls(size)
        }

        override fun toString(): String = "expanded_player"
    }

    /**
     * Explore is parcelled and compared by its optional channel, and it prints a constant label
     * that does not include the channel.
     */
    class Explore(val channel: String? = null) : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(channel)

        companion object CREATOR : Parcelable.Creator<Explore> {
            override fun createFromParcel(`in`: Parcel): Explore = Explore(`in`.readString())
            override fun newArray(size: Int): Array<Explore?> = arrayOfNulls(size)
        }

        override fun toString(): String = "explore"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Explore) return false

            if (channel != other.channel) return false

            return true
        }

        override fun hashCode(): Int = channel?.hashCode() ?: 0

    }

    /**
     * HeadlinesWidget is a stateless singleton whose parcel form is a single int, consumed again
     * by its CREATOR.
     */
    object HeadlinesWidget : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField val CREATOR = object : Parcelable.Creator<HeadlinesWidget> {
            override fun createFromParcel(`in`: Parcel): HeadlinesWidget {
                `in`.readInt()
                return HeadlinesWidget
            }

            override fun newArray(size: Int): Array<HeadlinesWidget?> = arrayOfNulls(size)
        }

        override fun toString(): String = "headlines_widget"
    }

    /**
     * Internal is a stateless singleton that uses the same write-one-int and read-one-int round
     * trip as the other objects.
     */
    object Internal : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField val CREATOR = object : Parcelable.Creator<Internal> {
            override fun createFromParcel(`in`: Parcel): Internal {
                `in`.readInt()
                return Internal
            }

            override fun newArray(size: Int): Array<Internal?> = arrayOfNulls(size)
        }

        override fun toString(): String = "internal"
    }

    /**
     * The label here, "navigation_drawer", is longer than the object's name, so code that matches
     * on labels must use this string.
     */
    object NavDrawer : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField val CREATOR = object : Parcelable.Creator<NavDrawer> {
            override fun createFromParcel(`in`: Parcel): NavDrawer {
                `in`.readInt()
                return NavDrawer
            }

            override fun newArray(size: Int): Array<NavDrawer?> = arrayOfNulls(size)
        }

        override fun toString(): String = "navigation_drawer"
    }

    object NowPlaying : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField val CREATOR = object : Parcelable.Creator<NowPlaying> {
            override fun createFromParcel(`in`: Parcel): NowPlaying {
                `in`.readInt()
                return NowPlaying
            }

            override fun newArray(size: Int): Array<NowPlaying?> = arrayOfNulls(size)
        }

        override fun toString(): String = "now_playing"
    }

    /**
     * OverflowMenu is a singleton context whose parcel round trip writes and reads one placeholder
     * int.
     */
    object OverflowMenu : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField val CREATOR = object : Parcelable.Creator<OverflowMenu> {
            override fun createFromParcel(`in`: Parcel): OverflowMenu {
                `in`.readInt()
                return OverflowMenu
            }

            override fun newArray(size: Int): Array<OverflowMenu?> = arrayOfNulls(size)
        }

        override fun toString(): String = "overflow_menu"
    }

    /**
     * Playlist is a singleton context with no payload and a fixed label.
     */
    object Playlist : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField val CREATOR = object : Parcelable.Creator<Playlist> {
            override fun createFromParcel(`in`: Parcel): Playlist {
                `in`.readInt()
                return Playlist
            }

            override fun newArray(size: Int): Array<Playlist?> = arrayOfNulls(size)
        }

        override fun toString(): String = "playlist"
    }

    /**
     * Provider carries an optional id that its parcel form and its equality are built on.
     */
    class Provider(val id: String? = null) : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(id)

        /**
         * The id is not part of the label, so every Provider prints as "provider".
         */
        override fun toString(): String = "provider"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Provider) return false

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int = id?.hashCode() ?: 0

        /**
         * The CREATOR is declared after the other members, but it works the same way, reading back
         * the one string that writeToParcel wrote.
         */
        companion object CREATOR : Parcelable.Creator<Provider> {
            override fun createFromParcel(`in`: Parcel): Provider = Provider(`in`.readString())
            override fun newArray(size: Int): Array<Provider?> = arrayOfNulls(size)
        }
    }

    /**
     * This label contains a space, unlike the underscore-joined labels of the other variants, so
     * it must be matched exactly as written.
     */
    object PushNotification : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField val CREATOR = object : Parcelable.Creator<PushNotification> {
            override fun createFromParcel(`in`: Parcel): PushNotification {
                `in`.readInt()
                return PushNotification
            }

            override fun newArray(size: Int): Array<PushNotification?> = arrayOfNulls(size)
        }

        override fun toString(): String = "push notification"
    }

    /**
     * The search query is the only state. It is kept through parcelling and is the sole basis of
     * equality.
     */
    class Search(val query: String? = null) : InteractionCtx() {
        override fun describeContents(): Int = 0
        /**
         * The block body writes the same single string as the expression bodies used elsewhere.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(query)
        }

        override fun toString(): String = "search"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Search) return false

            if (query != other.query) return false

            return true
        }

        /**
         * A null query hashes to 0, which matches equals treating all null-query searches as
         * equal.
         */
        override fun hashCode(): Int = query?.hashCode() ?: 0

        companion object CREATOR : Parcelable.Creator<Search> {
            override fun createFromParcel(`in`: Parcel): Search = Search(`in`.readString())
            override fun newArray(size: Int): Array<Search?> = arrayOfNulls(size)
        }
    }

    /**
     * StoryView is a singleton context that parcels as one placeholder int and prints a fixed
     * label.
     */
    object StoryView : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField val CREATOR = object : Parcelable.Creator<StoryView> {
            override fun createFromParcel(`in`: Parcel): StoryView {
                `in`.readInt()
                return StoryView
            }

            override fun newArray(size: Int): Array<StoryView?> = arrayOfNulls(size)
        }

        override fun toString(): String = "story_view"
    }

    /**
     * Tab is a singleton context whose CREATOR always returns this same instance after consuming
     * the placeholder int.
     */
    object Tab : InteractionCtx() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField val CREATOR = object : Parcelable.Creator<Tab> {
            override fun createFromParcel(`in`: Parcel): Tab {
                `in`.readInt()
                return Tab
            }

            override fun newArray(size: Int): Array<Tab?> = arrayOfNulls(size)
        }

        override fun toString(): String = "tab"
    }

}
