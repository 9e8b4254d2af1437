/*
 * Builds channels, picking the channel class from the requested capacity and overflow policy. It
 * also reads and writes a ViewModelStoreOwner stored as a view tag. The suppression lets the file
 * construct kotlinx.coroutines channel classes that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.peltalia.one.fcm.data

import android.view.View
import android.view.ViewParent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.R
import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CHANNEL_DEFAULT_CAPACITY
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.Channel.Factory.RENDEZVOUS
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.RendezvousChannel

fun <E> Channel(
    capacity: Int = RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): Channel<E> {
    // Special capacity constants pick dedicated classes, and any other value is a fixed-size
    // buffer. For example, BUFFERED with DROP_OLDEST gives an ArrayChannel of size 1, while
    // BUFFERED with SUSPEND uses the default capacity.
    return when (capacity) {
        RENDEZVOUS -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                RendezvousChannel<E>(null)
            else
                ArrayChannel<E>(1, onBufferOverflow, null) // support buffer overflow with buffered channel
        }
        CONFLATED -> {
            // Fails with IllegalArgumentException, since a conflated channel already drops old
            // values and cannot take another policy.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel<E>(null)
        }
        UNLIMITED -> LinkedListChannel<E>(null) // ignores onBufferOverflow: it has buffer, but it never overflows
        BUFFERED -> ArrayChannel<E>( // uses default capacity with SUSPEND
            if (onBufferOverflow == BufferOverflow.SUSPEND) CHANNEL_DEFAULT_CAPACITY else 1,
            onBufferOverflow,
            null
        )
        else -> {
            // A one-slot buffer that drops its oldest value behaves as a conflated channel, so
            // that class is used instead.
            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                ConflatedChannel<E>(null)
            else
                ArrayChannel<E>(capacity, onBufferOverflow, null)
        }
    }
}

// Looks up the owner tagged on the view or, failing that, on its nearest tagged ancestor.
fun get(view: View): ViewModelStoreOwner? {
    var owner = view.getTag(R.id.view_tree_view_model_store_owner) as ViewModelStoreOwner?
    if (owner != null) {
        return owner
    }
    var parent: ViewParent? = view.parent
    // Stops at the first ancestor that carries the tag, or when the parent is not a View, and
    // returns null in that case.
    while (owner == null && parent is View) {
        owner = parent.getTag(R.id.view_tree_view_model_store_owner) as ViewModelStoreOwner?
        parent = parent.parent
    }
    return owner
}

fun set(view: View, owner: ViewModelStoreOwner?) {
    // Passing null clears the tag on this view.
    view.setTag(R.id.view_tree_view_model_store_owner, owner)
}
