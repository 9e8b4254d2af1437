/*
 * Accepts an ad SDK, adapter version and version range, storing none of them.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk

class AdapterConfig(
    adSdk: AdSdk,
    adapterVersion: String,
    mibeFenVersionRange: String
)
