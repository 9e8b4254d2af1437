/*
 * Exposes the semantic state's pseudo current scroll offset as a function returning a float.
 */
package androidx.compose.foundation.lazy.layout

internal class AccessibilityScrollOffset(private val state: LazyLayoutSemanticState) : () -> Float {
    override fun invoke(): Float = state.pseudoScrollOffset()
}
