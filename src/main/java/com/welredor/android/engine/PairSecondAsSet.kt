/*
 * Extracts a pair's second element as a string set.
 */
package com.welredor.android.engine

internal object PairSecondAsSet : (Pair<Any, Any>) -> Set<String> {
    /**
     * Only the Set type is checked at runtime; element types are not.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(pair: Pair<Any, Any>): Set<String> = pair.second as Set<String>
}
