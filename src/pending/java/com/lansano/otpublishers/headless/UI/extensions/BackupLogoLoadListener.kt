/*
 * Logs the result of a Glide logo load and gives a failed load one retry with a backup URL. When
 * the primary URL fails and differs from backupUrl, a new request for the backup is posted to the
 * main thread. That request uses LogoLoadListener, which falls back to the bundled logoResId if
 * the backup also fails. Both callbacks return false, so Glide's default handling still runs.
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

class BackupLogoLoadListener(
        private val navigatedFrom: String,
        private val url: String,
        private val backupUrl: String,
        private val imageView: ImageView,
        private val logoResId: Int
) :
        RequestListener<Drawable?> {

    /**
     * Timeout in milliseconds for the backup request only (10000 ms is ten seconds); the primary
     * request's timeout is set elsewhere.
     */
    private val timeoutMillis = 10000;

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>?,
            isFirstResource: Boolean
    ): Boolean {

        OTLogger.log(3, "OneTrust", "Logo shown for ${navigatedFrom} failed for url ${url}")
        // When url equals backupUrl, retrying would only repeat the same request, so the failure
        // is just logged.
        if (url != backupUrl)
        {
            val handler = Handler(Looper.getMainLooper())
            // Retry with the backup URL on the main thread
            handler.post {
                Glide.with(imageView).load(backupUrl).fitCenter().timeout(timeoutMillis)
                        .listener(LogoLoadListener(navigatedFrom, backupUrl, imageView, logoResId))
                        .into(imageView)
            }
        }
        // Returning false leaves Glide to handle the failed request on its target as usual.
        return false
    }

    override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
    ): Boolean {

        OTLogger.log(3, "OneTrust", "Logo shown for ${navigatedFrom} for url ${url}")
        return false
    }
}
