/*
 * Shows an AddToPlaylistButtonState as an image button, replacing its icon, click listener and
 * accessibility label on each bind.
 */
package org.peltalia.one.listening.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.res.ResourcesCompat
import org.peltalia.one.base.view.BindsState
import org.peltalia.one.base.view.ButtonState

class AddToPlaylistButton(context: Context, attrs: AttributeSet?) :
        AppCompatImageButton(context, attrs), BindsState {

    override fun bind(state: ButtonState) {
        // Any ButtonState other than AddToPlaylistButtonState fails this cast with
        // ClassCastException.
        bind(state as AddToPlaylistButtonState)
    }

    fun bind(state: AddToPlaylistButtonState) {
        setImageDrawable(ResourcesCompat.getDrawable(resources, state.drawable, null))
        setOnClickListener { state.onClick() }
        contentDescription = resources.getString(state.contentDescription)
    }
}
