/*
 * Makes a padded square bitmap for Glide. It ignores the requested out size and computes its own
 * side. Its cache key and equality rest on the padding alone, so transformations with equal
 * padding share cached results.
 */
package org.peltalia.one.base.util

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Centres a bitmap on a clear square, its longer side plus padding on each side. */
class SquareBitmapTransformation(private val padding: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Example: a 200×100 bitmap with padding 8 gives a side of 216 and is drawn at offset (8,
        // 58).
        val side = maxOf(toTransform.width, toTransform.height) + 2 * padding
        val out = pool.get(side, side, Bitmap.Config.ARGB_8888)
        // A pooled bitmap may still hold old pixels, so it is cleared to transparent before
        // drawing.
        out.eraseColor(0)
        Canvas(out).drawBitmap(toTransform, (side - toTransform.width) / 2f, (side - toTransform.height) / 2f, null)
        return out
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("SquareBitmapTransformation$padding".toByteArray())
    }

    override fun equals(other: Any?) = other is SquareBitmapTransformation && other.padding == padding

    override fun hashCode() = padding
}
