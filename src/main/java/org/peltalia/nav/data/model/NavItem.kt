/*
 * Holds one navigation entry's display, link, accessibility and analytics values.
 */
package org.peltalia.nav.data.model

data class NavItem(
    val id: String,
    val configId: String,
    val deeplinkId: String,
    val title: String,
    val type: NavContentType,
    val contentLink: String,
    val selectedIconUri: String,
    val unselectedIconUri: String,
    val containsAudio: Boolean,
    val iamEventKey: String,
    val accessibilityLabel: String,
    val analyticsLabel: String,
    val activeOnLaunch: Boolean,
) {
    /**
     * destId is computed once from id.hashCode(): equal ids always share a destId, but distinct
     * ids may collide.
     */
    val destId: Int = id.hashCode()
}
