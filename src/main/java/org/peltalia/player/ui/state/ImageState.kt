package org.peltalia.player.ui.state

/**
 * An image to show from its address; a null address shows nothing.
 */
data class ImageState(val url: String?)
