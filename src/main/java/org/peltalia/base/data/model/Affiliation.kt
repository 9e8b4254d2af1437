/*
 * Serializable affiliation record; only id, href and following are required, and the rest default
 * to null when absent.
 */
package org.peltalia.base.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Affiliation(
    val id: String,
    val title: String? = null,
    val rating: Float? = null,
    val href: String,
    val daysSinceLastListen: Int? = null,
    val notif_following: Map<String, String>? = null,
    val notif_rated: Map<String, String>? = null,
    val following: Boolean,
)
