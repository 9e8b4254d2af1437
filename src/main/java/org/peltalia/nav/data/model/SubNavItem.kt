/*
 * Immutable, non-serializable value for one child navigation entry, linked to its parent through
 * parentId and carrying content, audio and label fields.
 */
package org.peltalia.nav.data.model

data class SubNavItem(
    val id: String,
    val parentId: String,
    val deeplinkId: String,
    val title: String,
    val type: NavContentType,
    val contentLink: String,
    val containsAudio: Boolean,
    val iamEventKey: String,
    val accessibilityLabel: String,
    val analyticsLabel: String
)
