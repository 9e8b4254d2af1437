/*
 * Gson-mapped holders for high-CPM settings of interstitial and rewarded ads: on/off flags,
 * per-format CPM thresholds with currency and network ids, and a limit value with a timeout.
 */
package com.mibefen.sdk.engine.features.limitfullscreenad.timelimit.highcpm

import com.google.gson.annotations.SerializedName

internal object HighCpmData {

    /**
     * Shares the "hcpmi" and "hcpmr" keys with HighCpmSdkConfig but reads only each format's "e"
     * switch.
     */
    data class HighCpmFeatureFlag(
        @SerializedName("hcpmi")
        val highCpmInterstitial: HighCpmSettingInfo?,
        @SerializedName("hcpmr")
        val highCpmRewarded: HighCpmSettingInfo?,
    )

    data class HighCpmItem(

        @SerializedName("cur")
        val currency: String? = "USD",
        @SerializedName("n")
        val networks: List<Int>?,
        @SerializedName("cpm_v")
        val highCpmLimit: Double,
        @SerializedName("e")
        val enabled: Boolean?,

        )

    /**
     * Carries no JSON names; timeout is the only mutable field and, like value, defaults to zero.
     */
    data class HighCpmLimit(
        val value: Double = 0.0,
        var timeout: Int? = 0,
        val currency: String = "USD"
    )

    data class HighCpmSdkConfig(
        @SerializedName("hcpmi")
        val highCpmInterstitial: HighCpmItem?,
        @SerializedName("hcpmr")
        val highCpmRewarded: HighCpmItem?
    )

    data class HighCpmSettingInfo(
        @SerializedName("e")
        val enabled: Boolean?
    )
}
