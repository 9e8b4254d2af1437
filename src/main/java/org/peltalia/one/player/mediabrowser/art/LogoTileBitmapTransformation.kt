/*
 * Glide transformation that composes a logo tile on a black background. The top bitmap fills the
 * upper-left three quarters, the bottom bitmap the lower-right three quarters over it, and the
 * source image is drawn last, inset in the middle. Equality and hash code depend only on hash, and
 * the disk cache key adds one byte each from hash and the two bitmaps' hash codes to the id bytes.
 */
package org.peltalia.one.player.mediabrowser.art

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.security.MessageDigest

class LogoTileBitmapTransformation(val hash: Int, val top: Bitmap?, val bottom: Bitmap?) :
    BitmapTransformation() {

    val idBytes = "org.peltalia.one.player.mediabrowser.art.LogoTile".toByteArray()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

        // The copy is taken before the canvas paints over toTransform, so the original source can
        // still be drawn last.
        val resuableMutableBitMap = toTransform.copy(toTransform.config ?: Bitmap.Config.ARGB_8888, false)

        val canvas = Canvas(toTransform)

        val paint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            this.alpha = 255
        }

        canvas.drawRect(Rect(0, 0, canvas.width, canvas.height), paint)
        if (top != null) {
            canvas.drawBitmap(
                top,
                null,
                Rect(0, 0, outWidth / 4 * 3, outWidth / 4 * 3),
                paint
            )
        }
        if (bottom != null) {
            canvas.drawBitmap(
                bottom,
                null,
                Rect(
                    outWidth / 4,
                    outWidth / 4,
                    canvas.width,
                    canvas.height
                ), paint
            )
        }
        // With outWidth 400, top covers 0 to 300, bottom runs from 100 to the edge, and the source
        // sits 50 in from each side; all insets come from outWidth on both axes.
        canvas.drawBitmap(
            // Source image inset in the middle
            resuableMutableBitMap, null,
            Rect(
                outWidth / 4 / 2,
                outWidth / 4 / 2,
                canvas.width - outWidth / 4 / 2,
                canvas.height - outWidth / 4 / 2
            ),
            paint
        )


        return toTransform
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.apply {
            update(idBytes)
            update(hash.toByte())
            update((top?.hashCode() ?: 0).toByte())
            update((bottom?.hashCode() ?: 0).toByte())
        }
    }

    /**
     * Only hash is compared, so tiles with the same hash but different bitmaps count as equal.
     */
    override fun equals(other: Any?): Boolean = other is LogoTileBitmapTransformation && other.hash == hash

    override fun hashCode(): Int = Util.hashCode(1519639281, Util.hashCode(hash))

}
