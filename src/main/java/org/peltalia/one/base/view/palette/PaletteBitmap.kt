/*
 * Lets Glide deliver a bitmap together with its generated Palette. The transcoder generates the
 * palette synchronously on the decoded bitmap and wraps both in a resource. That resource's size
 * is the bitmap's byte size, and its recycle returns the bitmap to the pool.
 */
package org.peltalia.one.base.view.palette

import android.graphics.Bitmap
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.util.Util

/** A loaded image with the colour palette taken from it, for cards that tint themselves. */
class PaletteBitmap(val palette: Palette, val bitmap: Bitmap)

private class PaletteBitmapResource(private val paletteBitmap: PaletteBitmap, private val pool: BitmapPool) : Resource<PaletteBitmap> {
    override fun getResourceClass() = PaletteBitmap::class.java
    override fun get() = paletteBitmap
    override fun getSize() = Util.getBitmapByteSize(paletteBitmap.bitmap)
    override fun recycle() = pool.put(paletteBitmap.bitmap)
}

/** Glide's step from a decoded bitmap to a [PaletteBitmap] (Glide `as(PaletteBitmap)`). */
class PaletteBitmapTranscoder(private val pool: BitmapPool) : ResourceTranscoder<Bitmap, PaletteBitmap> {
    override fun transcode(toTranscode: Resource<Bitmap>, options: Options): Resource<PaletteBitmap> {
        val bitmap = toTranscode.get()
        // The new resource takes over the bitmap; the incoming resource is not recycled, so the
        // bitmap goes back to the pool only through this resource's recycle.
        return PaletteBitmapResource(PaletteBitmap(Palette.from(bitmap).generate(), bitmap), pool)
    }
}
