/*
 * Holds channel fields as serialized, with displayType as a plain string and refreshRule as an
 * integer; emptyText becomes null when absent.
 */
package org.peltalia.listening.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChannelData(
    val id: String,
    val fullName: String,
    val description: String,
    val displayType: String,
    val emptyText: String? = null,
    val refreshRule: Int
)
