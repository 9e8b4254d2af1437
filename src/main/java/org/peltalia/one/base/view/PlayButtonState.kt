package org.peltalia.one.base.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * How a row's play button looks: its icon and the colours around it.
 */
data class PlayButtonState(
    @DrawableRes val drawable: Int,
    @ColorRes val primaryTint: Int,
    @ColorRes val backgroundColor: Int,
    @ColorRes val contentTint: Int,
)
