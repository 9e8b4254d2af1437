/*
 * Reads the events cache size limit out of an SDK configuration, for use when mapping
 * configuration streams.
 */
package com.welredor.android.engine

import com.welredor.android.config.api.model.SdkConfiguration

internal object EventsCacheSizeLimitSelector : (SdkConfiguration) -> Int {
    override fun invoke(sdkConfig: SdkConfiguration) = sdkConfig.eventsCacheSizeLimit
}
