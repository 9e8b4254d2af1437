/*
 * Describes menu entries as a sealed set of states that each hold text, an optional description
 * and a click callback.
 */
package org.peltalia.player.ui.state

import androidx.annotation.DrawableRes

sealed class MenuItem(
    open val text: String,
    open val description: String?,
    open val onClick: () -> Unit
) {
    data class MenuItemState(
        override val text: String,
        @DrawableRes val icon: Int,
        override val description: String?,
        override val onClick: () -> Unit
    ) : MenuItem(text, description, onClick)

    /**
     * Speed entries never carry a description; they pass null and track selection instead.
     */
    data class SpeedMenuItemState(
        override val text: String,
        @DrawableRes val icon: Int,
        val selected: Boolean,
        override val onClick: () -> Unit
    ) : MenuItem(text, null, onClick)
}
