/*
 * Holds the drawable and string resource ids and the click callback that AddToPlaylistButton
 * binds.
 */
package org.peltalia.one.listening.view.widgets

import org.peltalia.one.base.view.ButtonState

data class AddToPlaylistButtonState(val drawable: Int, val contentDescription: Int, val onClick: () -> Unit) : ButtonState()
