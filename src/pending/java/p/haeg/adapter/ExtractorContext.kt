/*
 * Bundles the scope, source object, target, attempt limit and session for an extraction; both
 * dispatchers are the same Dispatchers.Default instance.
 */
package p.haeg.adapter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ExtractorContext(
    val coroutineScope: CoroutineScope,
    val target: AdPlacement?,
    val from: Any,
    val maxAttempts: Int,
    val jsWrapperFlow: AdSession,
    val targetClass: Class<*>?,
    val label: String?,
) {
    val extractorDispatcher: CoroutineDispatcher = Dispatchers.Default
    val secondaryDispatcher = extractorDispatcher
}
