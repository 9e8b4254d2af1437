/*
 * Adapts a Kotlin lambda that returns a Completable into an RxJava Function yielding a
 * CompletableSource.
 */
package com.welredor.android.engine

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class CompletableSourceMapperAlt<T>(private val function: (T) -> Completable) : Function<T, CompletableSource> {
    override fun apply(t: T): CompletableSource = function(t)
}
