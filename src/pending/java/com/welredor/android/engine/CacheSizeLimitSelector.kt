/*
 * Reads the events cache size limit from an SDK configuration, passing a null limit through
 * unchanged.
 */
package com.welredor.android.engine

import com.welredor.android.config.api.model.SdkConfiguration

internal object CacheSizeLimitSelector : Function1<SdkConfiguration, Int?> {
    override fun invoke(config: SdkConfiguration): Int? = config.eventsCacheSizeLimit
}
