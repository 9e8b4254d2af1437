package com.mibefen.sdk.configuration.model

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import sdk.internal.adapter.AdUtils
import p.haeg.adapter.AdapterConfig

class SdkVersionSupport(
    val adSdk: AdSdk,
    private val integratedAdNetworkSdkVersion: String,
    private val mibeFenSdkVersion: String,
    minAdapterVersion: String
) {
    private var minVersionNumber = 0
    private var maxVersionNumber = 0
    var minVersion: String = ""
        private set
    var maxVersion: String = ""
        private set
    var adapterStatus: AdapterStatus? = null
        private set
    var adapterMismatchInfo: AdapterConfig? = null
        private set

    init {
        // Seeds the range with the minimum adapter version. The SDK version passed is this
        // instance's own, so the version check always passes here. An empty minimum leaves the
        // range empty and adapterStatus null.
        updateMinMaxVersions(mibeFenSdkVersion, minAdapterVersion)
    }

    private fun setAdapterMismatch() {
        if (adapterStatus != null && adapterStatus === AdapterStatus.VERSION_MISMATCH) {
            adapterMismatchInfo =
                AdapterConfig(
                    adSdk,
                    integratedAdNetworkSdkVersion,
                    "$minVersion - $maxVersion"
                )
        }
    }

    private fun setAdapterStatus() {
        val versionNumber = AdUtils.parseVerToInt(integratedAdNetworkSdkVersion)
        // The range is inclusive and compared as parsed integers, not as strings.
        if (versionNumber <= maxVersionNumber && minVersionNumber <= versionNumber) {
            adapterStatus = AdapterStatus.COMPLETE
        } else {
            adapterStatus = AdapterStatus.VERSION_MISMATCH
        }
    }

    /**
     * Widens the supported ad network version range with the given version
     * when it applies to this MibeFen SDK version.
     *
     * @param sdkVersion The MibeFen SDK version the ad network version applies to.
     * @param adNetworkVersionNumber A supported ad network version.
     */
    fun updateMinMaxVersions(sdkVersion: String, adNetworkVersionNumber: String) {
        if (TextUtils.isEmpty(adNetworkVersionNumber)) return
        // Only versions listed for this MibeFen SDK version widen the range. Anything else leaves
        // the range and status untouched.
        if (sdkVersion != mibeFenSdkVersion) return

        // The first accepted version becomes both min and max. Seeding with "1.0" and then adding
        // "2.0" gives the range "1.0 - 2.0".
        if (TextUtils.isEmpty(minVersion)) {
            minVersion = adNetworkVersionNumber
            minVersionNumber = AdUtils.parseVerToInt(adNetworkVersionNumber)
        } else {

            val newVersionNumber = AdUtils.parseVerToInt(adNetworkVersionNumber)
            if (newVersionNumber < minVersionNumber) {
                minVersion = adNetworkVersionNumber
                minVersionNumber = AdUtils.parseVerToInt(adNetworkVersionNumber)
            }

        }


        if (TextUtils.isEmpty(maxVersion)) {
            maxVersion = adNetworkVersionNumber
            maxVersionNumber = AdUtils.parseVerToInt(adNetworkVersionNumber)
        } else {

            val newVersionNumber = AdUtils.parseVerToInt(adNetworkVersionNumber)
            if (newVersionNumber > maxVersionNumber) {
                maxVersion = adNetworkVersionNumber
                maxVersionNumber = AdUtils.parseVerToInt(adNetworkVersionNumber)
            }
        }
        // The status must be recomputed before setAdapterMismatch, which reads it. Mismatch info
        // is only assigned while the status is VERSION_MISMATCH.
        setAdapterStatus()
        setAdapterMismatch()
    }
}
