package org.peltalia.one.base.data.model

import org.peltalia.R
import org.peltalia.one.base.view.PlayButtonState

/** The play button of an item the player is not playing. */
fun defaultButtonState() = PlayButtonState(R.drawable.ic_play, R.color.black, R.color.white, R.color.black)
