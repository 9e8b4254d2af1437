/*
 * Scrolls the lazy layout to a requested item index, checking it against the item count of a
 * freshly obtained item provider before launching the scroll in the given coroutine scope.
 */
package androidx.compose.foundation.lazy.layout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToIndexAction(
    private val itemProviderLambda:  () -> LazyLayoutItemProvider,
    private val coroutineScope: CoroutineScope,
    private val state: LazyLayoutSemanticState
) : (Int) -> Boolean {
    override fun invoke(index: Int): Boolean {
        val itemProvider:LazyLayoutItemProvider = itemProviderLambda.invoke()
        // An out-of-range index throws IllegalArgumentException; for example, an item count of 5
        // accepts 0 through 4 and rejects -1 or 5.
        require(index >= 0 && index < itemProvider.itemCount) {
            "Can't scroll to index $index, it is out of " +
                    "bounds [0, ${itemProvider.itemCount})"
        }
        coroutineScope.launch { state.scrollToIndexLaunchBlock(index) }
        return true
    }
}
