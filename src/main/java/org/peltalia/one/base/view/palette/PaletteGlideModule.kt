/*
 * Plugs the palette transcoder into Glide's registry, giving it Glide's shared bitmap pool so
 * PaletteBitmap resources return their bitmaps there; no builder options are changed.
 */
package org.peltalia.one.base.view.palette

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule

/**
 * Registers the bitmap-to-palette step with Glide; named in the manifest (meta-data with the value
 * "GlideModule"), which Glide reads when no generated module is built.
 */
@Suppress("DEPRECATION")
class PaletteGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) = Unit

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Registering the step from Bitmap to PaletteBitmap is what lets a request ask for
        // PaletteBitmap.
        registry.register(Bitmap::class.java, PaletteBitmap::class.java, PaletteBitmapTranscoder(glide.bitmapPool))
    }
}
