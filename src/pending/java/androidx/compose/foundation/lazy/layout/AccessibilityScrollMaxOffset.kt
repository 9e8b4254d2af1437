/*
 * Exposes the semantic state's pseudo maximum scroll offset as a function returning a float.
 */
package androidx.compose.foundation.lazy.layout

internal class AccessibilityScrollMaxOffset(private val state: LazyLayoutSemanticState) : () -> Float {
    override fun invoke(): Float = state.pseudoMaxScrollOffset()
}
