/*
 * Turns one content module into the view model that renders it, picking the view model from the
 * module's type string and its display type ordinal. Any type or display type this code does not
 * handle gives null, and so do some empty inputs, so callers must expect a missing module. Each
 * branch wraps the module's records in item view models and attaches click handlers. Every play
 * click sends the tapped record and a rating lambda to the caller's playClick callback. The rating
 * lambda comes from pendRatingLambda with a view action that differs by branch. safeBackground
 * turns the module's optional hex colour string into a colour int for the flow and primary live
 * coverage branches.
 */
package org.peltalia.one.modules.data.model

import android.graphics.Color
import androidx.lifecycle.LiveData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import org.peltalia.R
import org.peltalia.home.data.model.ContentModule
import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.ChangeStationHandler
import org.peltalia.one.base.data.model.DeeplinkClickHandler
import org.peltalia.one.base.data.model.DonationClickHandler
import org.peltalia.one.base.data.model.MoreAudioClickHandler
import org.peltalia.one.base.data.model.MoreHeadlinesClickHandler
import org.peltalia.one.base.data.model.MorePlaylistClickHandler
import org.peltalia.one.base.data.model.MoreStationClickHandler
import org.peltalia.one.base.data.model.ShowClickHandler
import org.peltalia.one.base.data.model.StationDetailClickHandler
import org.peltalia.one.base.data.model.TopicBrowseClickHnadler
import org.peltalia.one.base.data.model.pendRatingLambda
import org.peltalia.one.base.view.PlayButtonState
import org.peltalia.one.di.nprOneAppGraph
import org.peltalia.one.listening.livestream.data.repo.streamProgramLiveData
import org.peltalia.one.listening.view.widgets.NPRButtonState
import org.peltalia.one.listening.viewmodel.PodcastVM
import org.peltalia.one.listening.viewmodel.describeDuration
import org.peltalia.one.modules.module.EmptyItemVM
import org.peltalia.one.modules.module.EmptyModuleVM
import org.peltalia.one.modules.module.EpisodeVM
import org.peltalia.one.modules.module.FlowVM
import org.peltalia.one.modules.module.HeadlineSecondaryVM
import org.peltalia.one.modules.module.LiveCoveragePrimaryVM
import org.peltalia.one.modules.module.LiveCoverageSecondaryVM
import org.peltalia.one.modules.module.LiveCoverageVM
import org.peltalia.one.modules.module.LiveRadioPrimaryVM
import org.peltalia.one.modules.module.LiveRadioSecondaryVM
import org.peltalia.one.modules.module.LiveRadioVM
import org.peltalia.one.modules.module.ModuleVM
import org.peltalia.one.modules.module.PlayableSecondaryVM
import org.peltalia.one.modules.module.PlayableVM
import org.peltalia.one.modules.module.PlaylistModuleVM
import org.peltalia.one.modules.module.PodcastSecondaryVM
import org.peltalia.one.modules.module.ShowTileVM
import org.peltalia.one.modules.module.ShowTilesVM
import org.peltalia.one.modules.module.SpikeVM
import org.peltalia.one.modules.module.SponsorshipVM
import org.peltalia.one.modules.module.StoryVM
import org.peltalia.one.modules.module.WebViewVM
import org.peltalia.reading.data.model.RenderType
import org.peltalia.reading.data.model.Spike
import org.peltalia.reading.data.model.TextRec
import org.peltalia.util.ModuleViewAction
import org.peltalia.util.data.toFormattedTime

/**
 * Returns a colour int for the module background, or the fixed fallback colour when
 * backgroundColor is null or its length is not 4, 7 or 9.
 */
fun ContentModule.safeBackground(): Int {
    this.backgroundColor?.let {
        val backgroundColor =
            when (it.length) {
                // Shorthand form: the first character is skipped and each of the next three is
                // doubled, so "#1a3" becomes "#11aa33" before it is parsed.
                4 -> {
                    val red = it[1]
                    val green = it[2]
                    val blue = it[3]
                    Color.parseColor("#$red$red$green$green$blue$blue")
                }
                // Length 7 fits "#RRGGBB" and length 9 fits "#AARRGGBB", which are both passed to
                // Color.parseColor unchanged.
                7, 9 -> {
                    Color.parseColor(it)
                }
                else -> null
            }
        // This is a non-local return from safeBackground. A null here, from an unsupported length,
        // falls through to the default below.
        backgroundColor?.let {
            return it
        }
    }
    return Color.parseColor("#004099")
}

/**
 * Returns null when the module cannot be shown in this form. isLimited caps the item count in the
 * list and tile branches, and isLarge only affects the showTiles cap. npbs is used only as the
 * play button state of the user playlist.
 */
fun ContentModule.toModuleVM(
    emptyButtonState: PlayButtonState,
    shortDf: SimpleDateFormat,
    fullDf: SimpleDateFormat,
    playClick: (Rec, (ModuleRating) -> Unit) -> Boolean,
    coroutineScope: CoroutineScope?,
    isLarge: Boolean,
    isLimited: Boolean,
    npbs: NPRButtonState?
): ModuleVM? {
    // Both values are made once per call, so every item's time text is worked out against the same
    // reference time.
    val calendar = Calendar.getInstance()
    val now = Date()
    return when (type) {
        "sponsorship" -> {
            // The sponsorship view model falls back to the module title when primaryText is null.
            // The ad unit id falls back to the default from the app graph when secondaryText is
            // null.
            val anonymous = primaryText ?: title
            val adUnitId = secondaryText ?: nprOneAppGraph().sponsorshipGraph.headerBidding.defaultAdUnitId
            SponsorshipVM(id, anonymous, adUnitId, this.pendRatingLambda(ModuleViewAction.tap))
        }
        "topHeadlines" -> {
            // Only the first three display type ordinals are rendered. An empty headline list
            // yields no module at all.
            if (displayType.ordinal !in 0..2) return null
            if (items.isEmpty()) return null

            // The "more" handler is attached only when there is a link for it to open.
            val secondaryLink = if (moreLink != null) MoreHeadlinesClickHandler else null

            // Every element is cast to TextRec, so this branch expects text records only.
            val headlineVMs = (items as List<TextRec>).map { curr ->

                fun Spike.toSpikeVM(): SpikeVM {
                    return SpikeVM(
                        title = title,
                        url = url
                    )
                }

                // The time text from toFormattedTime gets the provider appended unless the
                // provider equals the literal checked below. Time text T with provider P gives "T
                // • P".
                val secondaryText = curr.date.toFormattedTime(now, shortDf, fullDf, calendar)
                    .let {
                        if (curr.provider == "NPR") it else "$it • ${curr.provider}"
                    }

                // applyFirstItemPadding uses ==, so it holds for the first item and for any item
                // equal to it. isPrimary follows the item's render type.
                StoryVM(
                    rec = curr,
                    timeAndProvider = secondaryText,
                    pendRating = pendRatingLambda(ModuleViewAction.tap),
                    applyFirstItemPadding = curr == items.first(),
                    isPrimary = curr.renderType == RenderType.PRIMARY,
                    spikes = curr.spikes?.run {
                        // A null spikes list stays null, and is not turned into an empty list.
                        this.map { it.toSpikeVM() }
                    }
                )
            }
            // The browse handler is set only when browseLink is present, mirroring how moreClick
            // depends on moreLink.
            HeadlineSecondaryVM(
                uid = id,
                title = title,
                items = headlineVMs,
                rating = rating,
                ratingUrl = ratingUrl,
                moreLink = moreLink,
                moreText = moreText,
                moreClick = secondaryLink,
                pendRating = pendRatingLambda(ModuleViewAction.view_more),
                startingItemOffset = startingItemOffset,
                browseLink = browseLink,
                browseClick = TopicBrowseClickHnadler.takeIf { browseLink != null },
                browseText = browseText
            )
        }
        "continueListening", "audioList" -> {
            // Same display type and empty-list rules as the headline branch.
            if (displayType.ordinal !in 0..2) return null
            if (items.isEmpty()) return null

            val moreIntentHandler = if (moreLink != null) MoreAudioClickHandler else null

            // An empty primaryText is treated like null, so no subtitle is shown.
            val headerText = if (primaryText.isNullOrEmpty()) null else primaryText

            // With isLimited, at most the first three records are shown. Five records give three
            // and two give two.
            val itemsToShow = if (isLimited) items.take(3) else items

            // Each row's play click hands its own record to playClick with a rating lambda that
            // has no view action.
            val listVMs = (itemsToShow as List<Rec>).map { currRec ->
                // Newscasts show their date instead of the program name
                val showName =
                    if (currRec.isNewscast()) currRec.date?.let { PodcastVM.formatDisplayDate(it) }
                    else currRec.program
                // The unnamed false argument fills the next positional parameter after
                // podcastName. isContained mirrors isLimited.
                EpisodeVM(
                    rec = currRec,
                    duration = currRec.describeDuration(
                        shortDf, fullDf, calendar
                    ),
                    state = emptyButtonState,
                    playClickHandler = { _, _ -> playClick(currRec, pendRatingLambda(null)) },
                    showClickHandler = if (currRec.upLinkUrl.isNullOrEmpty()) null else ShowClickHandler,
                    pendRating = pendRatingLambda(ModuleViewAction.tap),
                    applyFirstItemPadding = currRec == items.first(),
                    podcastName = showName,
                    false,
                    isContained = isLimited,
                    hidePlayBtn = false
                )
            }
            // The subtitle is the filtered headerText, not the raw primaryText.
            PodcastSecondaryVM(
                uid = id,
                title = title,
                subTitle = headerText,
                items = listVMs,
                rating = rating,
                ratingUrl = ratingUrl,
                moreLink = moreLink,
                moreText = moreText,
                moreClick = moreIntentHandler,
                pendRating = pendRatingLambda(ModuleViewAction.view_more)
            )
        }
        "newscastFlow" -> {
            // Only display type ordinals 0 and 1 are rendered here.
            val dt = displayType.ordinal
            if (dt != 0 && dt != 1) return null
            if (items.isEmpty()) return null

            // The flow shows a single playable record, the first item. imageList falls back to an
            // empty list when images is null.
            FlowVM(
                uid = id,
                title = primaryText,
                subTitle = secondaryText,
                imageList = images ?: listOf(),
                backgroundColor = safeBackground(),
                rec = items.first() as Rec,
                rating = rating,
                ratingUrl = ratingUrl,
                state = emptyButtonState,
                playClickHandler = { _, _ -> playClick(items.first() as Rec, pendRatingLambda(ModuleViewAction.tap)) },
                pendRating = pendRatingLambda(null),
                listeningRelation = listeningRelation
            )
        }
        "liveRadio" -> {
            // Number of streams shown at first. With initialItemDisplayAmount 3 and 5 items this
            // gives 3. With no amount it is min(size, 1), so 5 items give 1 and 0 items give 0.
            val maxItems =
                initialItemDisplayAmount?.run { items.size.coerceAtMost(this) }
                    ?: kotlin.math.min(
                        items.size,
                        1
                    )
            when (displayType.ordinal) {
                // Ordinals 0 and 2 build the primary station layout. Unlike ordinal 1, this path
                // does not reject an empty item list, and an empty list gives an empty stream
                // list.
                0, 2 -> {

                    // Builds one LiveRadioVM per stream record. liveProgram is shared across
                    // iterations of the map.
                    fun getStreamRadioVMList(): List<LiveRadioVM> {
                        var liveProgram: LiveData<String>? = null
                        return (items as List<Rec>).map { streamRec ->
                            streamRec.programMetaLink?.let {
                                // A record with a program metadata link gets a LiveData fed by
                                // streamProgramLiveData. Its polling interval defaults to 60 when
                                // the record gives none.
                                liveProgram =
                                    streamProgramLiveData(
                                        coroutineScope,
                                        it,
                                        streamRec.pollingInterval ?: 60
                                    )
                            }
                            LiveRadioVM(
                                programMetaLiveData = liveProgram,
                                rec = streamRec,
                                state = emptyButtonState,
                                playClickHandler = { _, _ ->
                                    playClick(streamRec, pendRatingLambda(null))
                                },
                                pendRating = pendRatingLambda(ModuleViewAction.tap),
                                applyFirstItemPadding = streamRec == items[0],
                                listeningRelation = streamRec.listeningRelation
                            )
                                .also { liveProgram = null }
                        }
                    }

                    // The donate and change-station handlers are attached only when both the
                    // button text and its link are present.
                    val donateIntentHandler =
                        if (donateButtonText == null || donateButtonLink == null) null else DonationClickHandler
                    val changeStationHandler =
                        if (changeStationButtonText == null || changeStationLink == null) null else ChangeStationHandler

                    // The show and hide labels are fixed English strings here, not resources.
                    LiveRadioPrimaryVM(
                        uid = id,
                        title = title,
                        showMoreString = "Show More Streams",
                        showLessString = "Hide Streams",
                        moreLink = moreLink,
                        logoUrl = images?.firstOrNull(),
                        items = getStreamRadioVMList(),
                        rating = rating,
                        ratingUrl = ratingUrl,
                        stationClick = StationDetailClickHandler,
                        moreClick = MoreStationClickHandler,
                        moreText = moreText,
                        pendRating = pendRatingLambda(ModuleViewAction.view_more),
                        donateButtonText = donateButtonText,
                        changeStationButtonText = changeStationButtonText,
                        stationName = primaryText,
                        stationLocation = secondaryText,
                        donateButtonUrl = donateButtonLink,
                        changeStationButtonUrl = changeStationLink,
                        donateClickHandler = donateIntentHandler,
                        changeStationClick = changeStationHandler,
                        initialItemDisplayAmount = maxItems
                    )
                }
                // Ordinal 1 builds the compact station list and returns null when there are no
                // streams.
                1 -> {
                    if (items.isEmpty()) return null

                    // Same per-record construction as the primary branch, including the reset of
                    // the shared liveProgram.
                    fun getStreamRadioVMList(): List<LiveRadioVM> {
                        var liveProgram: LiveData<String>? = null
                        return (items as List<Rec>).map { streamRec ->
                            streamRec.programMetaLink?.let {
                                liveProgram = streamProgramLiveData(
                                    coroutineScope,
                                    it,
                                    streamRec.pollingInterval ?: 60
                                )
                            }
                            LiveRadioVM(
                                programMetaLiveData = liveProgram,
                                rec = streamRec,
                                state = emptyButtonState,
                                playClickHandler = { _, _ ->
                                    playClick(streamRec, pendRatingLambda(null))
                                },
                                pendRating = pendRatingLambda(ModuleViewAction.tap),
                                applyFirstItemPadding = streamRec == items[0],
                                listeningRelation = streamRec.listeningRelation
                            )
                                .also { liveProgram = null }
                        }
                    }

                    // This layout uses primaryText as its subtitle and has no donate,
                    // change-station or station click handlers.
                    LiveRadioSecondaryVM(
                        uid = id,
                        title = title,
                        subTitle = primaryText,
                        logoUrl = images?.firstOrNull(),
                        items = getStreamRadioVMList(),
                        rating = rating,
                        ratingUrl = ratingUrl,
                        moreLink = moreLink,
                        pendRating = pendRatingLambda(ModuleViewAction.view_more),
                        initialItemDisplayAmount = maxItems
                    )
                }
                else -> null
            }
        }
        "liveCoverage" -> {
            // Ordinal 1 gives a list of coverage items and ordinal 0 gives a single primary item.
            // Other ordinals give null.
            when (displayType.ordinal) {
                1 -> {
                    if (items.isEmpty()) return null
                    // One lambda with no action is shared by every item and by the module itself.
                    val viewLambda = pendRatingLambda(null)
                    // The index check marks only the first position for first-item padding,
                    // whatever the items' equality.
                    LiveCoverageSecondaryVM(
                        uid = id,
                        title = title,
                        items = (items as List<Rec>).mapIndexed { i, rec ->
                            LiveCoverageVM(
                                rec,
                                emptyButtonState,
                                { _, _ ->
                                    playClick(rec, pendRatingLambda(ModuleViewAction.tap))
                                },
                                viewLambda,
                                i == 0,
                                rec.listeningRelation
                            )
                        },
                        rating = rating,
                        ratingUrl = ratingUrl,
                        pendRating = viewLambda
                    )
                }
                0 -> {
                    // Returns null when the list is empty or its first item is not a Rec.
                    val primaryRec = items.firstOrNull() as? Rec ?: return null
                    LiveCoveragePrimaryVM(
                        uid = id,
                        title = title,
                        rec = primaryRec,
                        state = emptyButtonState.copy(
                            backgroundColor = R.color.white,
                            contentTint = R.color.white
                        ),
                        backgroundColor = safeBackground(),
                        rating = rating,
                        ratingUrl = ratingUrl,
                        playClickHandler = { _, _ ->
                            playClick(primaryRec, pendRatingLambda(ModuleViewAction.tap))
                        },
                        pendRating = pendRatingLambda(null),
                        null
                    )
                }
                else -> null
            }
        }
        "webview" -> {
            // With no moreLink the let yields null, so no web view module is produced. The link is
            // used as the page URL.
            moreLink?.let {
                val viewLambda = this.pendRatingLambda(ModuleViewAction.tap)
                WebViewVM(
                    uid = id,
                    title = primaryText ?: title,
                    url = it,
                    pendRating = viewLambda
                )
            }
        }
        "empty" -> {
            // The empty state view model carries a deeplink handler for its "more" link, and its
            // subtitle comes from salutation.
            EmptyModuleVM(
                uid = id,
                title = title,
                pendRating = pendRatingLambda(ModuleViewAction.view_more),
                emptyItemVM = EmptyItemVM(
                    logoUrl = images?.firstOrNull(),
                    header = primaryText,
                    subtitle = salutation,
                    moreClick = DeeplinkClickHandler,
                    moreLink = this.moreLink,
                    moreText = this.moreText,
                    uid = id,
                    null
                )
            )
        }
        "playableList" -> {
            // This branch has no empty check, so an empty item list still gives a module with no
            // rows. isLimited is not applied here.
            PlayableSecondaryVM(
                uid = id,
                pendRating = this.pendRatingLambda(ModuleViewAction.view_more),
                title = title,
                subTitle = primaryText,
                items = (items as List<Rec>).mapIndexed { i, rec ->
                    PlayableVM(
                        rec = rec,
                        pendRating = this.pendRatingLambda(ModuleViewAction.tap),
                        applyFirstItemPadding = i == 0
                    )
                },
                rating = rating,
                ratingUrl = ratingUrl,
                moreLink = moreLink,
                moreText = moreText,
                moreClick = if (moreLink != null) MoreAudioClickHandler else null
            )
        }
        "userPlaylist" -> {
            // An empty playlist yields no module, which also keeps items.first() in the module
            // play handler below from failing.
            if (items.isEmpty()) return null

            // The "more" handler is attached only when moreLink is present.
            val moreIntentHandler = if(moreLink != null) MorePlaylistClickHandler else null

            // Same three-item cap as the audio list when isLimited is set.
            val itemsToShow = if (isLimited) items.take(3) else items

            // Rows hide their own play button and show no duration or podcast name. Playback comes
            // from the module-level button, whose state is npbs.
            PlaylistModuleVM(
                uid = id,
                title = title,
                subTitle = primaryText,
                items = (itemsToShow as List<Rec>).map { currRec ->
                    EpisodeVM(
                        rec = currRec,
                        duration = null,
                        state = emptyButtonState,
                        playClickHandler = { _, _ -> playClick(currRec, pendRatingLambda(null)) },
                        showClickHandler = if (currRec.upLinkUrl.isNullOrEmpty()) null else ShowClickHandler,
                        pendRating = pendRatingLambda(ModuleViewAction.tap),
                        applyFirstItemPadding = currRec == items[0],
                        podcastName = null,
                        false,
                        isContained = false,
                        hidePlayBtn = true,
                        null
                    )
                },
                rating = rating,
                ratingUrl = ratingUrl,
                moreText = moreText,
                moreLink = moreLink,
                moreClick = moreIntentHandler,
                pendRating = pendRatingLambda(ModuleViewAction.view_more),
                playBtnState = npbs,
                playClickHandler = { playClick(items.first() as Rec, pendRatingLambda(ModuleViewAction.tap)) },
                listeningRelation = listeningRelation
            )
        }
        "showTiles" -> {
            // The tile cap depends on isLarge: with isLimited, 10 shows give 6 on large layouts
            // and 3 otherwise. Without isLimited all tiles are shown.
            val maxLimit = if (isLarge) 6 else 3
            val itemsToShow = if (isLimited) items.take(maxLimit) else items
            // As in playableList, there is no empty check, so zero items give a module with no
            // tiles.
            ShowTilesVM(
                uid = id,
                title = title,
                subTitle = primaryText,
                items = (itemsToShow as List<Rec>).map { currRec ->
                    ShowTileVM(
                        rec = currRec,
                        pendRating = this.pendRatingLambda(ModuleViewAction.tap)
                    )
                },
                rating = rating,
                ratingUrl = ratingUrl,
                moreLink = moreLink,
                moreText = moreText,
                moreClick = if (moreLink != null) MoreAudioClickHandler else null,
                pendRating = this.pendRatingLambda(ModuleViewAction.view_more)
            )
        }
        else -> null
    }
}
