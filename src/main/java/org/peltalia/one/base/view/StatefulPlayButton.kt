/*
 * Binds play-button looks and wires live-stream taps. bind applies the icon and tints from a
 * PlayButtonState. The click listener lets the item's click handler decide before playing the
 * stream, and a row and its button share that same listener logic.
 */
package org.peltalia.one.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.modules.module.LiveRadioVM

/** A row's round play button: its icon and colours follow the item's play state. */
class StatefulPlayButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    fun bind(state: PlayButtonState) {
        setImageResource(state.drawable)
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, state.primaryTint))
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, state.backgroundColor))
    }
}

/** A tap on a live stream's row plays the stream once its click handler lets it through. */
fun clickListener(vm: LiveRadioVM) = View.OnClickListener {
    // A missing rating callback becomes a no-op lambda, so the handler always gets one; play runs
    // only when the handler returns true.
    if (vm.playClickHandler(vm.rec, vm.pendRating ?: {})) play(vm.rec, it.context)
}

/** The play button plays the stream as a tap on its row does. */
fun StatefulPlayButton.onPlayClicked(vm: LiveRadioVM) = setOnClickListener(clickListener(vm))
