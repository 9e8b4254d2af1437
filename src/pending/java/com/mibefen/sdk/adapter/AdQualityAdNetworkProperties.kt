/*
 * Immutable value tying an ad's mediation and network identities to its raw content and its
 * AdDataType; the WebView defaults to null and the targeting map to a new empty map.
 */
package com.mibefen.sdk.adapter

import android.webkit.WebView

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

data class AdQualityAdNetworkProperties(
    val mediationAdUnitId: String,
    val adFormat: AdFormat,
    val adNetwork: AdSdk,
    val adNetworkUnitId: String,
    val contentType: AdDataType,
    val content: String,
    val creativeId: String,
    val webViewRef: WebView? = null,
    val customTargetingMap: Map<String, Any?>? = HashMap()
)
