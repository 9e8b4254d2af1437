package com.welredor.android.engine

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Support class for lambda evaluation to mappers
 */
class SingleSourceMapper<T, R>(private val function: (T) -> Single<R>) : Function<T, SingleSource<R>> {
    /**
     * Adapts a Kotlin lambda to an RxJava Function producing a Single source.
     */
    override fun apply(t: T): SingleSource<R> = function(t)
}
