/*
 * Turns a decoded module document into the app's ContentModule. Items are converted by document
 * type, attributes and first links are copied into flat fields, and the list id comes from the
 * caller. The mapping throws instead of returning partial data in four cases: a videoList has no
 * playable card, the ratings link is missing, an enum name has no match, or the publish date won't
 * parse. Callers must expect that.
 */
package org.peltalia.home.data.model

import java.util.Date
import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.listening.data.model.AudioItemDocument
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.Rating
import org.peltalia.listening.data.model.Rec
import org.peltalia.listening.data.model.toAppModel
import org.peltalia.reading.data.model.RenderType
import org.peltalia.reading.data.model.TextItemDocument
import org.peltalia.reading.data.model.toAppModel
import org.peltalia.search.data.model.LinkItemDocument
import org.peltalia.search.data.model.LinkModuleItem
import org.peltalia.search.data.model.LinkRenderType

/** How a module lays out; named like the document's render type. */
enum class ModuleDisplayType {
    PRIMARY,
    SECONDARY,
}

/**
 * A module of a module list, as the app keeps it: the document's attributes and links, with its
 * items (recs and text recs) in the order the document gave them.
 */
data class ContentModule(
    val id: String,
    val moduleListId: String,
    val deepLinkId: String,
    val type: String,
    val title: String,
    val itemType: ModuleItemType,
    val displayType: ModuleDisplayType,
    val rating: Rating,
    val ratingUrl: String,
    val backgroundColor: String? = null,
    val moreLink: String? = null,
    val moreText: String? = null,
    val donateButtonText: String? = null,
    val donateButtonLink: String? = null,
    val changeStationButtonText: String? = null,
    val changeStationLink: String? = null,
    val browseLink: String? = null,
    val browseText: String? = null,
    val salutation: String? = null,
    val primaryText: String? = null,
    val secondaryText: String? = null,
    val images: List<String>? = null,
    val headerButtonText: String? = null,
    val listeningRelation: String? = null,
    val targetModuleId: String? = null,
    val targetModulePosition: Int? = null,
    val startingItemOffset: Int? = null,
    val initialItemDisplayAmount: Int? = null,
    val searchLinkUrl: String? = null,
    val searchLinkText: String? = null,
    val latestContentPublishDate: Date? = null,
    val analyticsLabel: String? = null,
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy leave it out: two modules with
     * equal fields but different items compare equal, and copy() starts with an empty list. It
     * holds audio recs, text items or link items, as Any.
     */
    val items: MutableList<Any> = mutableListOf()
}

/**
 * moduleListId is not in the document; the caller passes the id of the list the module came from,
 * and it is copied unchanged into the result.
 */
fun ModuleDocument.toAppModel(moduleListId: String): ContentModule {
    // One formatter serves every audio item of this call; being local, it is never shared between
    // threads.
    val parseTime = standardDateFormatter()
    val attrs = this.attributes
    val links = this.links

    // Items of any other document type are dropped silently instead of failing the module.
    val moduleItems = items.mapNotNull { item ->
        when (item) {
            is AudioItemDocument -> item.toAppModel(parseTime)
            is TextItemDocument -> item.toAppModel()
            is LinkItemDocument -> {
                // Link items are built here rather than by a mapping of their own. Image and
                // action take the first link's href: a missing list gives null, but an empty one
                // throws IndexOutOfBoundsException from get(0).
                val linkItemAttributes = item.attributes
                val linkItemLinks = item.links
                LinkModuleItem(
                    uid = linkItemAttributes.uid,
                    type = linkItemAttributes.type,
                    renderType = linkItemAttributes.renderType.let {
                        // Only PRIMARY maps to PRIMARY; every other link render type is shown as
                        // SECONDARY.
                        when (it) {
                            LinkRenderType.PRIMARY -> RenderType.PRIMARY
                            else -> RenderType.SECONDARY
                        }
                    },
                    title = linkItemAttributes.title,
                    color = linkItemAttributes.backgroundColor,
                    image = linkItemLinks.image?.get(0)?.href,
                    action = linkItemLinks.action?.get(0)?.href,
                    rating = linkItemAttributes.rating?.toAppModel()
                )
            }
            else -> null
        }
    }

    // A video list needs at least one card that can actually be shown.
    if (attrs.type == "videoList") {
        // Every item is cast to Rec, so a non-Rec item in a videoList throws ClassCastException. A
        // list with only UNKNOWN cards fails the whole module.
        val vids = moduleItems.filter { (it as Rec).type != CardType.UNKNOWN }
        // The filter only checks, and UNKNOWN cards stay in items. Cards [UNKNOWN, X], with X any
        // other type, pass and both are kept, while [UNKNOWN, UNKNOWN] or an empty list throw.
        if (vids.isEmpty()) throw Exception("videoList modules must have at least one compatible video to display")
    }

    // ratingUrl is the one required link: a null ratings list throws NullPointerException and an
    // empty one NoSuchElementException, while every other link uses firstOrNull and yields null.
    // moreLink picks its target by module type, so a liveRadio module links to its provider.
    // moreText, though, always comes from the more link, so the two can come from different links.
    // images keeps every image href in order.
    return ContentModule(
        id = attrs.id,
        moduleListId = moduleListId,
        deepLinkId = attrs.deepLinkId,
        type = attrs.type,
        title = attrs.title,
        itemType = attrs.itemType.let {
            // The enum constant is looked up by the source value's name, so both enums must share
            // constant names. An unmatched name throws IllegalArgumentException.
            ModuleItemType.valueOf(it.toString())
        },
        displayType = attrs.renderType.let {
            // This uses the same name-based mapping as itemType, so renderType names must exist in
            // ModuleDisplayType.
            ModuleDisplayType.valueOf(it.toString())
        },
        rating = attrs.rating.toAppModel(),
        ratingUrl = links.ratings?.first()?.href!!,
        backgroundColor = attrs.backgroundColor,
        moreLink = when (attrs.type) {
            "webview" -> links.webview?.firstOrNull()?.href
            "sponsorship" -> links.sponsorship?.firstOrNull()?.href
            "liveRadio" -> links.provider?.firstOrNull()?.href
            else -> links.more?.firstOrNull()?.href
        },
        moreText = links.more?.firstOrNull()?.linkText,
        donateButtonText = links.donate?.firstOrNull()?.linkText,
        donateButtonLink = links.donate?.firstOrNull()?.href,
        changeStationButtonText = links.changeStation?.firstOrNull()?.linkText,
        changeStationLink = links.changeStation?.firstOrNull()?.href,
        browseLink = links.browse?.firstOrNull()?.href,
        browseText = links.browse?.firstOrNull()?.linkText,
        salutation = attrs.salutation,
        primaryText = attrs.primaryText,
        secondaryText = attrs.secondaryText,
        images = links.image?.map { it.href },
        headerButtonText = attrs.headerButtonText,
        listeningRelation = attrs.listeningRelation,
        targetModuleId = attrs.targetModuleId,
        targetModulePosition = attrs.targetModulePosition,
        startingItemOffset = attrs.startingItemOffset,
        initialItemDisplayAmount = attrs.initialItemDisplayAmount,
        searchLinkUrl = links.search?.firstOrNull()?.href,
        searchLinkText = links.search?.firstOrNull()?.linkText,
        latestContentPublishDate = attrs.latestContentPublishDate?.let {
            // The date must match the standard format, or parse throws ParseException. A null date
            // stays null.
            standardDateFormatter().parse(it)
        },
        analyticsLabel = attrs.analyticsLabel
    ).apply {
        // The items go in after construction, keeping the order they had in the document.
        items.addAll(moduleItems)
    }
}
