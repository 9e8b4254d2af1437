/*
 * Supplies the Cast framework with its options. Only the receiver app is set, and it is the
 * library's default media receiver, so no custom receiver is needed.
 */
package org.peltalia.one.player.cast

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider

/** The cast options the manifest names for the Cast framework: the receiver app to start. */
class CastOptionsProvider : OptionsProvider {
    /**
     * Every other option keeps the builder's default.
     */
    override fun getCastOptions(context: Context): CastOptions =
        CastOptions.Builder()
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .build()
}
