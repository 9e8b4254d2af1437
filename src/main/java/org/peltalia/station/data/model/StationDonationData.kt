/*
 * A station's donation data. The gateway token is null when it is absent.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StationDonationData(
    val paymentGatewayToken: String? = null,
)
