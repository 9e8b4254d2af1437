/*
 * Turns a two-axis accessibility scroll request into a single-axis scroll on the lazy layout
 * state, using y when vertical and x otherwise.
 */
package androidx.compose.foundation.lazy.layout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollByAction(
    private val isVertical: Boolean,
    private val coroutineScope: CoroutineScope,
    private val state: LazyLayoutSemanticState
) : (Float, Float) -> Boolean {

    override fun invoke(x: Float, y: Float): Boolean {
        val scrollBy = if (isVertical) y else x
        coroutineScope.launch { state.scrollByLaunchBlock(scrollBy) }
        // True is returned once the coroutine is launched, before the scroll has run.
        return true
    }
}
