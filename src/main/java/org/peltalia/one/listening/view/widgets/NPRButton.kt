/*
 * Sets a material button's label and icon from one state; a null state clears the label but leaves
 * the icon as it was.
 */
package org.peltalia.one.listening.view.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** A text button with an icon, set from an [NPRButtonState]. */
class NPRButton(context: Context, attrs: AttributeSet? = null) : MaterialButton(context, attrs) {
    fun bind(state: NPRButtonState?) {
        text = state?.text
        state?.let { setIconResource(it.icon) }
    }
}
