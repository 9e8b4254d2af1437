/*
 * Gives state-bound buttons one bind call taking any ButtonState subtype.
 */
package org.peltalia.one.base.view

/** What a state-bound button shows; each button type has its own kind. */
abstract class ButtonState

/** A button that shows a [ButtonState]. */
interface BindsState {
    fun bind(state: ButtonState)
}
