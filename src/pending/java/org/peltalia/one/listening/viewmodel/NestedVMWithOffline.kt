/*
 * A NestedContentVM subclass whose displayType, content description, rec and uid throw
 * NullPointerException when called or read. trackingChannel alone returns null.
 */
package org.peltalia.one.listening.viewmodel

import org.peltalia.listening.data.model.Rec
import org.peltalia.one.analytics.data.InteractionCtx

class NestedVMWithOffline : NestedContentVM() {

    override fun displayType(): Int {
        throw NullPointerException()
    }

    override fun getContentDescription(): String {
        throw NullPointerException()
    }

    override val rec: Rec?
        get() = throw NullPointerException()

    override val trackingChannel: InteractionCtx?
        get() = null

    override val uid: String
        get() = throw NullPointerException()

}
