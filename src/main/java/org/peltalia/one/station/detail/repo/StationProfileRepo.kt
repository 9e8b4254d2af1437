/*
 * Fetches a station's profile and one of its categories from the content server and turns a
 * category into the grouped view model the station page shows. Each fetch parses the server
 * document with its serializer and maps it to an app model, giving null for any result that is not
 * a Success. toVM then picks a nested card type for each item from the category's display type
 * and, for stories, from the item's own fields.
 */
package org.peltalia.one.station.detail.repo

import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.di.appGraph
import org.peltalia.station.data.model.OrganizationCategoryAudioListDocument
import org.peltalia.station.data.model.OrganizationOverviewDocument
import org.peltalia.station.data.model.StationProfile
import org.peltalia.station.data.model.toAppModel
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.DisplayType
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.explore.viewmodel.ContentGroupVM
import org.peltalia.one.explore.viewmodel.GroupMeta
import org.peltalia.one.listening.viewmodel.ContentVM
import org.peltalia.one.listening.viewmodel.ExternalLinkNestedVM
import org.peltalia.one.listening.viewmodel.PlayableNestedVM
import org.peltalia.one.listening.viewmodel.PodcastEpisodeNestedVM
import org.peltalia.one.listening.viewmodel.PodcastVM
import org.peltalia.one.listening.viewmodel.ShowTileNestedVM
import org.peltalia.one.listening.viewmodel.StoryNestedVM
import org.peltalia.station.data.model.StationCategory

/**
 * A station's profile and its categories, from the content server: a profile is
 * organizations/<orgId>, a category is the document its "more" link names. Null when the
 * server has none.
 */
class StationProfileRepo(private val httpClient: HttpClient) {

    /**
     * Any non-Success result, such as an error response, gives null rather than throwing.
     */
    suspend fun fetchStationProfile(orgId: String): StationProfile? =
        (httpClient.get("organizations/$orgId", OrganizationOverviewDocument.serializer()) as? Success)?.data?.toAppModel()

    /**
     * The link is passed as the request path as given, and dates in the document are parsed with
     * the standard date formatter.
     */
    suspend fun fetchStationCategory(link: String): StationCategory? =
        (httpClient.get(link, OrganizationCategoryAudioListDocument.serializer()) as? Success)?.data?.toAppModel(standardDateFormatter())

    companion object {
        // Built on first access with the app graph's HTTP client, so the app graph must be ready
        // before anything reads instance.
        val instance: StationProfileRepo by lazy { StationProfileRepo(appGraph().httpClient) }
    }
}

/** The image a nested card shows beside the item: the story's own. */
fun Rec.nestedDisplayImageUrl(): String? = storyImageUrl

/**
 * Tile categories get the numbers 2 and 1 and every other display type gets 1 and 3.
 * OrgCategoryAdapter reads the first as groupType and maps 1 to the playables row and 2 to the
 * tiles row. A null items list gives a group with no cards.
 */
fun StationCategory.toVM(): ContentGroupVM {
    val provider = InteractionCtx.Provider(orgId)
    return ContentGroupVM(
        GroupMeta(title, moreLink),
        if (displayType == DisplayType.TILE) 2 else 1,
        if (displayType == DisplayType.TILE) 1 else 3,
        items?.map {
            // Display types other than TILE, AUDIO and STORY fall back to a plain story card.
            when (displayType) {
                DisplayType.TILE -> ShowTileNestedVM.fromRecommendation(it, provider)
                // The duration is truncated to an Int before formatting, and a missing duration
                // shows as an empty string.
                DisplayType.AUDIO -> PlayableNestedVM(
                    it,
                    it.title,
                    it.duration?.let { duration -> ContentVM.formatAudioDuration(duration.toInt()) } ?: "",
                    false,
                    it.logoUrl,
                    it.upLinkUrl,
                    it.actionUrl,
                    provider
                )
                // The order of the checks matters: an external-link card wins even when the item
                // has an up link or an image. An item with neither of those becomes a plain story,
                // and any other item becomes a podcast episode, whose date is left blank for
                // STREAM cards.
                DisplayType.STORY -> when {
                    // buttonText and actionUrl must be non-null for this card type, or the !!
                    // throws.
                    it.type == CardType.FEATURE_EXTERNAL_LINK -> ExternalLinkNestedVM(
                        it, it.title, it.buttonText!!, it.logoUrl, it.glyphUrl, it.actionUrl!!, provider
                    )
                    !(it.upLinkUrl != null || it.nestedDisplayImageUrl() != null) -> {
                        StoryNestedVM.fromRecommendation(it, provider)
                    }
                    else -> PodcastEpisodeNestedVM(
                        it,
                        it.title,
                        it.nestedDisplayImageUrl(),
                        if (it.type != CardType.STREAM) it.date?.let { date -> PodcastVM.formatDisplayDate(date) } ?: "" else "",
                        it.duration?.let { duration -> ContentVM.formatAudioDuration(duration.toInt()) }.orEmpty(),
                        false,
                        it.upLinkUrl,
                        it.uid,
                        it.rating.origin,
                        provider
                    )
                }
                else -> StoryNestedVM.fromRecommendation(it, provider)
            }
        }.orEmpty()
    )
}
