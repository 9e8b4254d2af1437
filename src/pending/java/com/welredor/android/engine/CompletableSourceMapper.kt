package com.welredor.android.engine

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Support class for lambda evaluation to mappers
 */
class CompletableSourceMapper<T>(private val function: (T) -> Completable) : Function<T, CompletableSource> {
    /**
     * Adapts a Kotlin lambda to an RxJava Function producing a Completable source.
     */
    override fun apply(t: T): CompletableSource = function(t)
}
