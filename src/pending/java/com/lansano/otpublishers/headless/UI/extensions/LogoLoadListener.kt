/*
 * Final fallback for logo loading. If a Glide request fails, it logs the failure and loads the
 * bundled drawable logoResId into the same ImageView. A successful load is only logged.
 */
package com.lansano.otpublishers.headless.UI.extensions

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lansano.otpublishers.headless.Internal.Log.OTLogger

class LogoLoadListener constructor(private val navigatedFrom:String,
                                   private val url:String, private val imageView: ImageView, private val logoResId:Int) :
        RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                              isFirstResource: Boolean): Boolean {
        // Glide's into must run on the main thread, and this callback may not be on it, so the
        // fallback load is posted to the main looper.
        val handler = Handler(Looper.getMainLooper())
        // Fall back to the bundled logo resource on the main thread
        handler.post {
            OTLogger.log(3, "OneTrust", "Logo shown for ${navigatedFrom} failed for url ${url}")
            // This resource load has no listener, so if it also fails, nothing retries further.
            Glide.with(imageView).load(logoResId).fitCenter().into(imageView)
        }
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        OTLogger.log(3, "OneTrust", "Logo shown for ${navigatedFrom} for url ${url}")
        return false
    }
}
