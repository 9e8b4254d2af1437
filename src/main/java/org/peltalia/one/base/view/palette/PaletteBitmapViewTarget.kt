/*
 * Displays palette bitmaps in an ImageView through Glide. The two-argument callback sets the image
 * first, via setResource, and then calls the one-argument hook, so a subclass sees the palette
 * after the image is shown.
 */
package org.peltalia.one.base.view.palette

import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows a [PaletteBitmap]'s image in its view; cards override [onResourceReady] to take colours
 * from its palette (the one-argument form is called with it too).
 */
open class PaletteBitmapViewTarget(view: ImageView) : ImageViewTarget<PaletteBitmap>(view) {
    override fun setResource(resource: PaletteBitmap?) {
        view.setImageBitmap(resource?.bitmap)
    }

    override fun onResourceReady(resource: PaletteBitmap, transition: Transition<in PaletteBitmap>?) {
        super.onResourceReady(resource, transition)
        onResourceReady(resource)
    }

    open fun onResourceReady(bitmap: PaletteBitmap?) = Unit
}
