/*
 * Tints bitmaps for Glide by drawing a vertical gradient over a mutable copy. The cache key and
 * equality depend only on the colour, so each colour is cached separately.
 */
package org.peltalia.one.base.view.palette

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Lays a scrim of one colour over the lower part of a bitmap, from clear to that colour. */
class ScrimTintedBitmapTransformation(private val color: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The copy is mutable so a Canvas can draw on it, and the input bitmap is left as it was.
        val out = toTransform.copy(Bitmap.Config.ARGB_8888, true)
        val height = out.height.toFloat()
        val paint = Paint().apply {
            // Example: with colour 0xFF102030 the gradient runs from 0x00102030 at one third of
            // the height to opaque at the bottom, and CLAMP keeps the top third clear.
            shader = LinearGradient(0f, height / 3, 0f, height, color and 0x00FFFFFF, color, Shader.TileMode.CLAMP)
        }
        Canvas(out).drawRect(0f, 0f, out.width.toFloat(), height, paint)
        return out
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("ScrimTintedBitmapTransformation$color".toByteArray())
    }

    override fun equals(other: Any?) = other is ScrimTintedBitmapTransformation && other.color == color

    override fun hashCode() = color
}
