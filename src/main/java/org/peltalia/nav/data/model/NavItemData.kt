/*
 * Serializable navigation item attributes. The type stays a raw string, and containsAudio is true
 * whenever the input omits it.
 */
package org.peltalia.nav.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NavItemData(
    val id: String,
    val deepLinkId: String,
    val type: String,
    val title: String,
    val accessibilityLabel: String,
    val containsAudio: Boolean = true,
    val analyticsLabel: String,
    val iamEventKey: String,
)
