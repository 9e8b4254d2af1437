package com.mibefen.sdk.configuration.model.adnetworks

import com.google.gson.annotations.SerializedName

/**
 * This data class represents the reference player configuration details related to ad networks.
 *
 */
data class RefPlayerConfigAdNetworksDetails(
    @SerializedName("md")
    val md: Int = 5,
    @SerializedName("tmd")
    val audioTrackMD: Int = 22,

    @SerializedName("tsd")
    val audioTrackInitialDelay: Long = 2,

    @SerializedName("timeout")
    val audioTrackTimeout: Long = 3,

    @SerializedName("multiplayer")
    val audioTrackDelayMultiplayer: Int = 3,
)
