/*
 * Base type for items parcelled into nested views. Subclasses supply the view type, label, rec,
 * tracking and uid, while tintColor stays null until the showing screen sets it.
 */
package org.peltalia.one.listening.viewmodel

import android.os.Parcelable
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.analytics.data.InteractionCtx

/**
 * One item inside a content group (a station category, a channel): displayType() picks the view
 * that shows it; tintColor is the group's colour, set by the screen that shows it.
 */
abstract class NestedContentVM : Parcelable {
    abstract fun displayType(): Int
    abstract val contentDescription: String
    abstract val rec: Rec?
    abstract val trackingChannel: InteractionCtx?
    abstract val uid: String
    var tintColor: Int? = null
}
