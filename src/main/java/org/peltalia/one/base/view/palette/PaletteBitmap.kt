package org.peltalia.one.base.view.palette

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.util.Util

/** An image with the colour palette taken from it, for tinting what shows it. */
class PaletteBitmap(val palette: Palette, val bitmap: Bitmap)

/** Glide's resource for a [PaletteBitmap]: its bitmap goes back to the pool when released. */
class PaletteBitmapResource(private val paletteBitmap: PaletteBitmap, private val bitmapPool: BitmapPool) :
    Resource<PaletteBitmap> {
    override fun getResourceClass(): Class<PaletteBitmap> = PaletteBitmap::class.java
    override fun get(): PaletteBitmap = paletteBitmap
    override fun getSize(): Int = Util.getBitmapByteSize(paletteBitmap.bitmap)
    override fun recycle() = bitmapPool.put(paletteBitmap.bitmap)
}

/** Turns a decoded bitmap into a [PaletteBitmap], so requests can ask for `as(PaletteBitmap)`. */
class PaletteBitmapTranscoder(private val bitmapPool: BitmapPool) : ResourceTranscoder<Bitmap, PaletteBitmap> {
    override fun transcode(toTranscode: Resource<Bitmap>, options: Options): Resource<PaletteBitmap> {
        val bitmap = toTranscode.get()
        return PaletteBitmapResource(PaletteBitmap(Palette.from(bitmap).generate(), bitmap), bitmapPool)
    }
}

/** Shows a [PaletteBitmap]'s image in [view]; subclasses tint themselves from its palette. */
open class PaletteBitmapViewTarget(view: ImageView) : ImageViewTarget<PaletteBitmap>(view) {
    override fun setResource(resource: PaletteBitmap?) = onResourceReady(resource)

    open fun onResourceReady(bitmap: PaletteBitmap?) {
        view.setImageBitmap(bitmap?.bitmap)
    }
}
