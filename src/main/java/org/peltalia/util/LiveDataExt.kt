/*
 * Returns a LiveData's current value, or throws IllegalStateException when it has none yet.
 */
package org.peltalia.util

import androidx.lifecycle.LiveData

fun <T> LiveData<T>.requireValue(): T {
    if (value == null) {
        throw IllegalStateException("LiveData does not have any value")
    }
    return value!!
}
