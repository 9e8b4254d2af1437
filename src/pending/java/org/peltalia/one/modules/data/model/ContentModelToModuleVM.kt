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
 * Picks the module background. Falls back to the default colour when backgroundColor is null or
 * its length is not 4, 7 or 9.
 */
fun ContentModule.safeBackground(): Int {
    this.backgroundColor?.let {
        val backgroundColor =
            when (it.length) {
                // Expands shorthand "#RGB" to "#RRGGBB" by doubling each digit, e.g. "#0af"
                // becomes "#00aaff", because Color.parseColor does not take the 3-digit form.
                4 -> {
                    val red = it[1]
                    val green = it[2]
                    val blue = it[3]
                    Color.parseColor("#$red$red$green$green$blue$blue")
                }
                // Lengths 7 and 9 are the "#RRGGBB" and "#AARRGGBB" forms that Color.parseColor
                // accepts as-is.
                7, 9 -> {
                    Color.parseColor(it)
                }
                else -> null
            }
        backgroundColor?.let {
            return it
        }
    }
    // Reached when there is no colour or its length is not one of the handled forms.
    return Color.parseColor("#004099")
}

/**
 * Maps a ContentModule to its view model by its type string. Returns null when the module should
 * not be shown: unknown type, unsupported displayType, or (for most types) no items.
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
    // Created once and shared by every item, so all relative times in a module are worked out
    // against the same instant.
    val calendar = Calendar.getInstance()
    val now = Date()
    return when (type) {
        "sponsorship" -> {
            val anonymous = primaryText ?: title
            val adUnitId = secondaryText ?: nprOneAppGraph().sponsorshipGraph.headerBidding.defaultAdUnitId
            SponsorshipVM(id, anonymous, adUnitId, this.pendRatingLambda(ModuleViewAction.tap))
        }
        "topHeadlines" -> {
            // Only display types with ordinal 0 to 2 are rendered; any other drops the whole
            // module.
            if (displayType.ordinal !in 0..2) return null
            if (items.isEmpty()) return null

            val secondaryLink = if (moreLink != null) MoreHeadlinesClickHandler else null

            // Unchecked cast. Every item must be a TextRec, or a ClassCastException is raised when
            // an element is read.
            val headlineVMs = (items as List<TextRec>).map { curr ->

                fun Spike.toSpikeVM(): SpikeVM {
                    return SpikeVM(
                        title = title,
                        url = url
                    )
                }

                val secondaryText = toFormattedTime(curr.date, now, shortDf, fullDf, calendar)
                    .let {
                        // NPR stories show only the time. Other providers get a suffix, e.g.
                        // "<time> • <provider>".
                        if (curr.provider == "NPR") it else "$it • ${curr.provider}"
                    }

                // first is decided by equality, not position, so a later item equal to the first
                // one is also marked first.
                StoryVM(
                    rec = curr,
                    secondaryText = secondaryText,
                    onClick = pendRatingLambda(ModuleViewAction.tap),
                    first = curr == items.first(),
                    long = curr.renderType == RenderType.PRIMARY,
                    spikes = curr.spikes?.run {
                        this.map { it.toSpikeVM() }
                    }
                )
            }
            HeadlineSecondaryVM(
                id = id,
                title = title,
                stories = headlineVMs,
                rating = rating,
                ratingUrl = ratingUrl,
                moreLink = moreLink,
                moreText = moreText,
                moreIntentHandler = secondaryLink,
                viewLambda = pendRatingLambda(ModuleViewAction.view_more),
                startingItemOffset = startingItemOffset,
                browseLink = browseLink,
                browseIntentHandler = TopicBrowseClickHnadler.takeIf { browseLink != null },
                browseText = browseText
            )
        }
        "continueListening", "audioList" -> {
            if (displayType.ordinal !in 0..2) return null
            if (items.isEmpty()) return null

            val moreIntentHandler = if (moreLink != null) MoreAudioClickHandler else null

            // An empty primaryText is treated the same as null, so no empty header is shown.
            val headerText = if (primaryText.isNullOrEmpty()) null else primaryText

            // The limited layout shows at most 3 episodes. take keeps order, so items.first()
            // below is still the first shown item.
            val itemsToShow = if (isLimited) items.take(3) else items

            // Every item must be a Rec; the unchecked cast fails on first access otherwise.
            val listVMs = (itemsToShow as List<Rec>).map { currRec ->
                // Newscasts show their date instead of the program name
                val showName =
                    if (currRec.isNewscast()) currRec.date?.let { PodcastVM.formatDisplayDate(it) }
                    else currRec.program
                EpisodeVM(
                    rec = currRec,
                    secondaryText = currRec.describeDuration(
                        shortDf, fullDf, calendar
                    ),
                    playButtonState = emptyButtonState,
                    onClick = { _, _ -> playClick(currRec, pendRatingLambda(null)) },
                    secondaryLink = if (currRec.upLinkUrl.isNullOrEmpty()) null else ShowClickHandler,
                    viewLambda = pendRatingLambda(ModuleViewAction.tap),
                    firstInList = currRec == items.first(),
                    showName = showName,
                    false,
                    showDate = isLimited,
                    noSpacing = false
                )
            }
            PodcastSecondaryVM(
                id = id,
                title = title,
                primaryText = headerText,
                episodeVMS = listVMs,
                rating = rating,
                ratingUrl = ratingUrl,
                moreLink = moreLink,
                moreText = moreText,
                moreIntentHandler = moreIntentHandler,
                viewLambda = pendRatingLambda(ModuleViewAction.view_more)
            )
        }
        "newscastFlow" -> {
            val dt = displayType.ordinal
            // newscastFlow only supports display type ordinals 0 and 1.
            if (dt != 0 && dt != 1) return null
            if (items.isEmpty()) return null

            // Only the first item is used. It must be a Rec; the rest of the list is ignored.
            FlowVM(
                id = id,
                overlayText = primaryText,
                footerText = secondaryText,
                badge = images ?: listOf(),
                backgroundColor = safeBackground(),
                primaryRec = items.first() as Rec,
                rating = rating,
                ratingUrl = ratingUrl,
                playButtonState = emptyButtonState,
                playClick = { _, _ -> playClick(items.first() as Rec, pendRatingLambda(ModuleViewAction.tap)) },
                viewLambda = pendRatingLambda(null),
                listeningRelation = listeningRelation
            )
        }
        "liveRadio" -> {
            // Number of streams shown at first: initialItemDisplayAmount capped at items.size, or
            // 1 when it is null. With 5 items, 3 gives 3, 8 gives 5, null gives 1. With no items
            // it is always 0.
            val maxItems =
                initialItemDisplayAmount?.run { items.size.coerceAtMost(this) }
                    ?: kotlin.math.min(
                        items.size,
                        1
                    )
            when (displayType.ordinal) {
                // No empty check here. An empty list just yields an empty stream list, because map
                // never runs and items[0] is never read.
                0, 2 -> {

                    fun getStreamRadioVMList(): List<LiveRadioVM> {
                        // Holds the program LiveData for the stream being mapped. It is cleared
                        // after each item so a stream without programMetaLink does not reuse the
                        // previous stream's LiveData.
                        var liveProgram: LiveData<String>? = null
                        return (items as List<Rec>).map { streamRec ->
                            streamRec.programMetaLink?.let {
                                liveProgram =
                                    streamProgramLiveData(
                                        coroutineScope,
                                        it,
                                        streamRec.pollingInterval ?: 60
                                    )
                            }
                            LiveRadioVM(
                                programLiveData = liveProgram,
                                rec = streamRec,
                                playButtonState = emptyButtonState,
                                playClick = { _, _ ->
                                    playClick(streamRec, pendRatingLambda(null))
                                },
                                viewLambda = pendRatingLambda(ModuleViewAction.tap),
                                startExpanded = streamRec == items[0],
                                listeningRelation = streamRec.listeningRelation
                            )
                                .also { liveProgram = null }
                        }
                    }

                    // The donate action needs both a label and a link. If either is missing, no
                    // handler is set.
                    val donateIntentHandler =
                        if (donateButtonText == null || donateButtonLink == null) null else DonationClickHandler
                    // Same rule for changing station: both text and link are needed.
                    val changeStationHandler =
                        if (changeStationButtonText == null || changeStationLink == null) null else ChangeStationHandler

                    LiveRadioPrimaryVM(
                        id = id,
                        title = title,
                        showMoreText = "Show More Streams",
                        showLessText = "Hide Streams",
                        stationFamilyLink = moreLink,
                        thumbnails = images?.firstOrNull(),
                        streamRadioList = getStreamRadioVMList(),
                        rating = rating,
                        ratingUrl = ratingUrl,
                        changeIntentHandler = StationDetailClickHandler,
                        moreIntentHandler = MoreStationClickHandler,
                        moreText = moreText,
                        viewLambda = pendRatingLambda(ModuleViewAction.view_more),
                        donateButtonText = donateButtonText,
                        changeStationText = changeStationButtonText,
                        buttonSecondaryText = primaryText,
                        primaryText = secondaryText,
                        donateSecondaryText = donateButtonLink,
                        changeStationSecondaryText = changeStationLink,
                        donateIntentHandler = donateIntentHandler,
                        changeStationIntentHandler = changeStationHandler,
                        maxItems = maxItems
                    )
                }
                1 -> {
                    // Unlike display types 0 and 2, the secondary layout drops the module when
                    // there are no streams.
                    if (items.isEmpty()) return null

                    fun getStreamRadioVMList(): List<LiveRadioVM> {
                        // Same reset rule as the primary list: liveProgram is cleared after each
                        // item so no stream takes another's program data.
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
                                programLiveData = liveProgram,
                                rec = streamRec,
                                playButtonState = emptyButtonState,
                                playClick = { _, _ ->
                                    playClick(streamRec, pendRatingLambda(null))
                                },
                                viewLambda = pendRatingLambda(ModuleViewAction.tap),
                                startExpanded = streamRec == items[0],
                                listeningRelation = streamRec.listeningRelation
                            )
                                .also { liveProgram = null }
                        }
                    }

                    LiveRadioSecondaryVM(
                        id = id,
                        title = title,
                        primaryText = primaryText,
                        thumbnail = images?.firstOrNull(),
                        streamRadioList = getStreamRadioVMList(),
                        rating = rating,
                        ratingUrl = ratingUrl,
                        moreLink = moreLink,
                        viewLambda = pendRatingLambda(ModuleViewAction.view_more),
                        maxItems = maxItems
                    )
                }
                else -> null
            }
        }
        "liveCoverage" -> {
            when (displayType.ordinal) {
                1 -> {
                    if (items.isEmpty()) return null
                    // One view lambda is shared by the container and every item, so all of them
                    // report the same pending rating.
                    val viewLambda = pendRatingLambda(null)
                    LiveCoverageSecondaryVM(
                        id = id,
                        title = title,
                        liveCoverageVM = (items as List<Rec>).mapIndexed { i, rec ->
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
                        viewLambda = viewLambda
                    )
                }
                0 -> {
                    // An empty list or a non-Rec first item drops the module, because the safe
                    // cast yields null.
                    val primaryRec = items.firstOrNull() as? Rec ?: return null
                    LiveCoveragePrimaryVM(
                        id = id,
                        title = title,
                        rec = primaryRec,
                        playButtonState = emptyButtonState.copy(
                            backgroundColor = R.color.white,
                            contentTint = R.color.white
                        ),
                        backgroundColor = safeBackground(),
                        rating = rating,
                        ratingUrl = ratingUrl,
                        playClick = { _, _ ->
                            playClick(primaryRec, pendRatingLambda(ModuleViewAction.tap))
                        },
                        viewLambda = pendRatingLambda(null),
                        null
                    )
                }
                else -> null
            }
        }
        "webview" -> {
            // A webview needs moreLink as its URL. Without it the module is null.
            moreLink?.let {
                val viewLambda = this.pendRatingLambda(ModuleViewAction.tap)
                WebViewVM(
                    moduleId = id,
                    primaryText = primaryText ?: title,
                    url = it,
                    viewLambda = viewLambda
                )
            }
        }
        "empty" -> {
            // Always built, even with no items. moreLink is used as the button text and moreText
            // as its secondary text.
            EmptyModuleVM(
                moduleId = id,
                moduleTitle = title,
                viewLambda = pendRatingLambda(ModuleViewAction.view_more),
                emptyItemVM = EmptyItemVM(
                    thumbnail = images?.firstOrNull(),
                    titleText = primaryText,
                    subtitleText = salutation,
                    moreIntentHandler = DeeplinkClickHandler,
                    moreButtonText = this.moreLink,
                    moreSecondaryText = this.moreText,
                    moduleId = id,
                    null
                )
            )
        }
        "playableList" -> {
            // No empty check. An empty items list gives a module with no playables. Every item
            // must be a Rec.
            PlayableSecondaryVM(
                moduleId = id,
                viewLambda = this.pendRatingLambda(ModuleViewAction.view_more),
                title = title,
                primaryText = primaryText,
                playables = (items as List<Rec>).mapIndexed { i, rec ->
                    PlayableVM(
                        playable = rec,
                        viewLambda = this.pendRatingLambda(ModuleViewAction.tap),
                        isFirst = i == 0
                    )
                },
                rating = rating,
                ratingUrl = ratingUrl,
                moreLink = moreLink,
                moreText = moreText,
                moreIntentHandler = if (moreLink != null) MoreAudioClickHandler else null
            )
        }
        "userPlaylist" -> {
            // A playlist with no items is dropped.
            if (items.isEmpty()) return null

            val moreIntentHandler = if(moreLink != null) MorePlaylistClickHandler else null

            // The limited layout shows at most 3 playlist entries.
            val itemsToShow = if (isLimited) items.take(3) else items

            PlaylistModuleVM(
                id = id,
                title = title,
                primaryText = primaryText,
                episodeVMS = (itemsToShow as List<Rec>).map { currRec ->
                    EpisodeVM(
                        rec = currRec,
                        secondaryText = null,
                        playButtonState = emptyButtonState,
                        onClick = { _, _ -> playClick(currRec, pendRatingLambda(null)) },
                        secondaryLink = if (currRec.upLinkUrl.isNullOrEmpty()) null else ShowClickHandler,
                        viewLambda = pendRatingLambda(ModuleViewAction.tap),
                        firstInList = currRec == items[0],
                        showName = null,
                        false,
                        showDate = false,
                        noSpacing = true,
                        null
                    )
                },
                rating = rating,
                ratingUrl = ratingUrl,
                moreText = moreText,
                moreLink = moreLink,
                moreIntentHandler = moreIntentHandler,
                viewLambda = pendRatingLambda(ModuleViewAction.view_more),
                npbs = npbs,
                playAllClick = { playClick(items.first() as Rec, pendRatingLambda(ModuleViewAction.tap)) },
                listeningRelation = listeningRelation
            )
        }
        "showTiles" -> {
            // Limited tiles: 6 on large layouts, 3 otherwise.
            val maxLimit = if (isLarge) 6 else 3
            val itemsToShow = if (isLimited) items.take(maxLimit) else items
            ShowTilesVM(
                moduleId = id,
                title = title,
                primaryText = primaryText,
                showTileVMS = (itemsToShow as List<Rec>).map { currRec ->
                    ShowTileVM(
                        rec = currRec,
                        viewLambda = this.pendRatingLambda(ModuleViewAction.tap)
                    )
                },
                rating = rating,
                ratingUrl = ratingUrl,
                moreLink = moreLink,
                moreText = moreText,
                moreIntentHandler = if (moreLink != null) MoreAudioClickHandler else null,
                viewLambda = this.pendRatingLambda(ModuleViewAction.view_more)
            )
        }
        else -> null
    }
}
