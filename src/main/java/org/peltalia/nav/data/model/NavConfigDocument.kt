/*
 * Turns the nav config document into a NavConfig and one NavItem per item document, in document
 * order. Each item gets the config's id, its content type parsed by name, its first content link,
 * its icon links found by rel, and a flag marking the launch item.
 */
package org.peltalia.nav.data.model

import kotlinx.serialization.Serializable
import org.peltalia.listening.data.model.Converters
import org.peltalia.one.findByRel

/**
 * The nav config: its own attributes and one document per bottom-bar item, in the bar's order.
 */
@Serializable
data class NavConfigDocument(
    val version: String,
    val href: String,
    val attributes: NavConfigData,
    val items: List<NavItemDocument>,
    val links: NavConfigLinks,
)

/**
 * launchNavItemId defaults to null when the JSON lacks it, which makes the first item the launch
 * item.
 */
@Serializable
data class NavConfigData(
    val id: String,
    val launchNavItemId: String? = null,
)

data class NavConfig(
    val id: String,
    val launchNavItemId: String?,
)

fun NavConfigDocument.toAppModel(): Pair<NavConfig, List<NavItem>> {
    val configData = attributes
    /**
     * The config is built first because every item reads its id and its launch id.
     */
    val config = NavConfig(configData.id, configData.launchNavItemId)
    val navItems = items.mapIndexed { index, itemDocument ->
        val launchNavItemId = config.launchNavItemId
        // With no launch id set, the first item is the launch item. With an id that matches
        // nothing, no item is.
        val isLaunchItem = if (launchNavItemId == null && index == 0) true
        else launchNavItemId == itemDocument.attributes.id
        val configId = config.id
        val itemData = itemDocument.attributes
        // An item whose type names no NavContentType constant fails the whole conversion.
        val type = Converters.toNavContentType(itemData.type)
        val links = itemDocument.links
        val content = links.content
        val image = links.image
        // Every item needs at least one content link; first() throws on an empty list.
        val href = content.first().href
        // Missing icons become "" rather than null.
        val selectedIconUri = findByRel("selectedIconUri", image)?.href ?: ""
        val unselectedIconUri = findByRel("unselectedIconUri", image)?.href ?: ""
        NavItem(
            itemData.id, configId, itemData.deepLinkId, itemData.title, type, href, selectedIconUri,
            unselectedIconUri, itemData.containsAudio, itemData.iamEventKey, itemData.accessibilityLabel,
            itemData.analyticsLabel, isLaunchItem
        )
    }
    return Pair(config, navItems)
}
