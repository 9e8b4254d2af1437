package org.peltalia.identity.data.model

import kotlinx.serialization.Serializable

/**
 * Each organization contains the following:
 *
 * id: org id
 * displayName: organization name
 * call: on-air call letters for the organization
 * city: organization city of origin
 * logo: url for pubcard organization image (may be missing)
 * smallLogo: url for scaled version of the pubcard logo (may be missing)
 * donationUrl: url for the organization's "donate now" link (may be missing)
 * notif_org: org identification for notifications (may be missing)
 */
@Serializable
data class Organization (
    val id: String,
    val displayName: String,
    val call: String,
    val city: String,
    val logo: String? = null,
    val smallLogo: String? = null,
    val donationUrl: String? = null,
    val notif_org: Map<String, String>? = null,
    val membership: Membership? = null,
    val donation: Donation? = null
)
