/*
 * Holds an ad's format and network config plus a mutable creative id; getPayload always returns
 * null.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.adformat.AdFormat

class AdConfig(
        val adFormat: AdFormat,
        val config: AdNetworkConfig,
        placement: AdPlacement?
) : AdPayload {

    var creativeId: String? = null

    override fun getPayload(): Any? {
        return null
    }
}
