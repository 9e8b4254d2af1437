/*
 * Describes a playlist button's icon, label and enabled flag, with an optional tint and progress
 * that both default to null.
 */
package org.peltalia.one.listening.view.widgets

import android.graphics.drawable.Drawable
import org.peltalia.one.base.view.ButtonState

data class OneMaterialPlaylistButtonState(val drawable: Drawable?, val text: String, val tint: Int? = null, val progress: Int? = null, val enabled: Boolean) : ButtonState()
