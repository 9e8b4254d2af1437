package com.welredor.android.engine

import io.reactivex.functions.Consumer

/**
 * Support class for lambda evaluation to consumers
 */
class ClassIdFunctionConsumer<T>(private val function: (T) -> Unit, private val classId: Int) : Consumer<T> {
    override fun accept(t: T) {
        // Every classId value forwards the item to the wrapped function in the same way.
        when (classId) {
            0 -> function(t)
            else -> function(t)
        }
    }
}
