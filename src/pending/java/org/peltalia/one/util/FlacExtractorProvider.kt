/*
 * Looks up the FLAC extractor through reflection: zza returns FlacExtractor's single-Int
 * constructor when FlacLibrary reports itself available, else null.
 */
package org.peltalia.one.util

import com.google.android.gms.internal.ads.zzyz
import com.google.android.gms.internal.ads.zzzg
import java.lang.reflect.Constructor

object FlacExtractorProvider : zzyz {
    override fun zza(): Constructor<*>? {
        // Comparing with true treats a null or non-Boolean result as unavailable.
        val isAvailable = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null) == true
        return if (isAvailable) {
            Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(zzzg::class.java).getConstructor(Int::class.java)
        } else {
            null
        }
    }
}
