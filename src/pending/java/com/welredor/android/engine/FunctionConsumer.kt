package com.welredor.android.engine

import io.reactivex.functions.Consumer

/**
 * Support class for lambda evaluation to consumers
 */
class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Adapts a Kotlin lambda to an RxJava Consumer by forwarding each item.
     */
    override fun accept(t: T) {
        function(t)
    }
}
