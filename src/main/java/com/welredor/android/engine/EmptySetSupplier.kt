/*
 * Supplies an empty string set whenever invoked, as a reusable function object.
 */
package com.welredor.android.engine

internal object EmptySetSupplier : () -> Set<String> {
    override fun invoke(): Set<String> = emptySet()
}
