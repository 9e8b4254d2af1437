package org.peltalia.one.listening.view

import android.widget.ImageView
import org.peltalia.util.addQueryParameter

/**
 * The image link sized for a view: the server scales an image to the "s" parameter, here the
 * larger of the view's width and the minimum asked for.
 */
fun urlForWidth(imageView: ImageView, url: String, width: Int): String =
    url.addQueryParameter("s", maxOf(width, imageView.width).toString())
