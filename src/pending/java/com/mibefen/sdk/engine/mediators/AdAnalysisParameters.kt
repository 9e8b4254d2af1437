/*
 * Groups what is known about one ad object: its format, network SDK and unit identifiers.
 */
package com.mibefen.sdk.engine.mediators

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Only the first four fields are required; the other five default to null.
 */
data class AdAnalysisParameters(
    val adObject: Any,
    val adFormat: AdFormat,
    val adNetworkSdk: AdSdk,
    val mediationUnitId: String,
    val adNetworkUnitId: String? = null,
    val bidResponse: String? = null,
    val mediationCid: String? = null,
    val adNetworkCid: String? = null,
    val extraData: Map<String, Any>? = null,
)
