/*
 * Draws a download's progress as a faint full circle with a solid arc over it, both in the one
 * stroke colour taken from the tint. animateProgressTo moves the stored fraction with a
 * ValueAnimator and invalidates on each frame, and draw only reads that fraction.
 */
package org.peltalia.one.listening.offline.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A download's progress as a ring filled clockwise from the top, in its tint's colour. */
class DownloadProgressDrawable(context: Context) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Two density-independent pixels, e.g. 6 px on a density-3 screen.
        strokeWidth = 2 * context.resources.displayMetrics.density
    }
    private var progress = 0f
    private var animator: ValueAnimator? = null

    /** Moves the ring from where it stands to progress (0 to 1). */
    fun animateProgressTo(progress: Float) {
        // Cancelling first keeps two animators from writing progress at once; the new one starts
        // from wherever the last stopped.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(this.progress, progress).apply {
            addUpdateListener {
                this@DownloadProgressDrawable.progress = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps it inside bounds.
        val inset = paint.strokeWidth / 2
        val ring = RectF(bounds).apply { inset(inset, inset) }
        paint.alpha = 64
        canvas.drawOval(ring, paint)
        paint.alpha = 255
        // -90 degrees is twelve o'clock; progress 0.25 sweeps 90 degrees to three o'clock.
        canvas.drawArc(ring, -90f, 360f * progress, false, paint)
    }

    override fun setTintList(tint: ColorStateList?) {
        // A null tint gives colour 0, which is fully transparent.
        paint.color = tint?.defaultColor ?: 0
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
