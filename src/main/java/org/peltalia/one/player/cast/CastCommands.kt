package org.peltalia.one.player.cast

import androidx.compose.ui.geometry.Size

/**
 * Creates a vertical scale that makes the content fill the full height of the viewport.
 * For less than 1, will scale the content down, and more than 1, will scale the content up.
 */
fun computeFillHeight(contentSize: Size, viewportSize: Size): Float {
    //scale the content such that the height fills the height of the viewport
    return viewportSize.height / contentSize.height
}

/**
 * Returns viewport width over content width, so 1080 over 540 gives 2.0; zero content width yields
 * Infinity or NaN, not an exception.
 */
fun computeFillWidth(contentSize: Size, viewportSize: Size): Float {
    //scale the content such that the width fills the width of the viewport
    return viewportSize.width / contentSize.width
}
