package org.peltalia.one.listening.view.widgets

import androidx.annotation.DrawableRes

/** A text button's label and icon. */
data class NPRButtonState(val text: String, @DrawableRes val icon: Int)
