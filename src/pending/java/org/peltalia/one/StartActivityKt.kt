/*
 * Collects top-level helpers: JSON-only guards for kotlinx serialization encoders and decoders,
 * channel cancellation, an HTTP status-line parser that builds okhttp's StatusLine, RxJava
 * subscribeBy overloads, and mappers from station data to view models and the app Station. The
 * subscribeBy overloads share the private stub lambdas below as default arguments and spot an
 * omitted callback by reference identity, putting RxJava's stock consumers or actions in its
 * place. parse reads the line in a fixed order: protocol prefix, then a three-digit code at
 * codeStart, then an optional space-separated message. The mappers only read their input and build
 * new objects, and toModuleVM picks the view-model type from the display type and the first item's
 * card type.
 */
package org.peltalia.one

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import java.net.ProtocolException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.internal.StreamingJsonEncoder
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine
import org.peltalia.core.R
import org.peltalia.home.data.model.ContentModule
import org.peltalia.home.data.model.ModuleDocument
import org.peltalia.home.data.model.ModuleDisplayType
import org.peltalia.home.data.model.ModuleItemType
import org.peltalia.listening.data.model.AggregationAudioItemListDocument
import org.peltalia.listening.data.model.AudioItemDocument
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.DisplayType
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.base.data.model.ChangeStationHandler
import org.peltalia.one.base.data.model.ShowClickHandler
import org.peltalia.one.di.AccountGraphImpl
import org.peltalia.one.di.Analytics
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.one.listening.viewmodel.PodcastVM
import org.peltalia.one.listening.viewmodel.ShowTileNestedVM
import org.peltalia.one.modules.module.CollectionModuleVM
import org.peltalia.one.modules.module.EpisodeVM
import org.peltalia.one.modules.module.LiveRadioSecondaryVM
import org.peltalia.one.modules.module.LiveRadioVM
import org.peltalia.one.modules.module.PodcastSecondaryVM
import org.peltalia.one.modules.module.ShowTileVM
import org.peltalia.one.modules.module.ShowTilesVM
import org.peltalia.player.ui.state.PrimaryButtonState
import org.peltalia.player.ui.state.SecondaryButtonState
import org.peltalia.reading.data.model.RenderType
import org.peltalia.reading.data.model.TextItemDocument
import org.peltalia.search.data.model.LinkItemDocument
import org.peltalia.search.data.model.LinkModuleItem
import org.peltalia.search.data.model.LinkRenderType
import org.peltalia.station.data.model.Station
import org.peltalia.station.data.model.StationCategory
import org.peltalia.station.data.model.StationDocument
import org.peltalia.station.data.model.StationDonationLink
import org.peltalia.theme.NPRLightTheme
import org.peltalia.util.PreferenceUtil
import org.peltalia.video.data.model.VideoItemDocument

// Default handlers; compared by identity to fall back to RxJava's built-in callbacks.
private val onNextStub: (Any) -> Unit = {}
/**
 * Only identity counts: an empty lambda a caller writes themselves is a different object, so it is
 * treated as a supplied callback and wrapped.
 */
private val onErrorStub: (Throwable) -> Unit = {}
/**
 * Used only by the Completable overload, which has a completion callback to skip.
 */
private val onCompleteStub: () -> Unit = {}

/**
 * Returns nothing and throws IllegalStateException through error() for any other encoder, so
 * callers use it as a guard before JSON-specific work; the test is against the concrete
 * StreamingJsonEncoder class, so only that implementation passes.
 */
public fun Encoder.verify() {
    val serializer = this
    if (serializer !is StreamingJsonEncoder) {
        error("This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${serializer::class}")
    }
}

/**
 * The safe cast returns the same object typed as JsonDecoder; any decoder that is not a
 * JsonDecoder turns the null into an IllegalStateException.
 */
public fun Decoder.asJsonDecoder(): JsonDecoder {
    return this as? JsonDecoder ?: error("This serializer can be used only with Json format." +
                "Expected Decoder to be JsonDecoder, got ${this::class}")
}

/**
 * A cause that is already a CancellationException is passed on as is; any other cause, or null,
 * gets a new CancellationException with a fixed message and the cause attached through initCause.
 */
fun ReceiveChannel<*>.cancelConsumed(cause: Throwable?) {
    val cancellation = cause as? CancellationException
    cancel(cancellation ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(cause) })
}

/**
 * Returns the first link whose typeId matches, so with duplicates the earliest wins, and null when
 * none match or the list is empty.
 */
fun List<StationDonationLink>.findByType(typeId: String) = this.find { it.typeId == typeId }

/**
 * Worked example: "HTTP/1.1 404 Not Found" gives HTTP_1_1, codeStart 9, code 404 and message "Not
 * Found"; "ICY 200 OK" gives HTTP_1_0, codeStart 4, code 200 and message "OK". Every rejection
 * throws ProtocolException, so callers handle one exception type.
 */
fun parse(statusLine: String): StatusLine {
    val codeStart: Int
    val protocol: Protocol
    when {
        statusLine.startsWith("HTTP/1.") -> {
            // HTTP/1.0 200 OK or HTTP/1.1 200 OK
            if (statusLine.length < 9 || statusLine[8] != ' ') {
                throw ProtocolException("${statusLine}Unexpected status line: ")
            }
            // Subtracting chars yields an Int, so '1' becomes 1; any other character, digit or
            // not, falls to the else branch below and is rejected.
            val httpMinorVersion = statusLine[7] - '0'
            codeStart = 9
            protocol = when (httpMinorVersion) {
                0 -> Protocol.HTTP_1_0
                1 -> Protocol.HTTP_1_1
                else -> throw ProtocolException("${statusLine}Unexpected status line: ")
            }
        }
        // ICY lines carry no version, so they are read as HTTP/1.0, and the code starts straight
        // after the four-character prefix.
        statusLine.startsWith("ICY ") -> {
            protocol = Protocol.HTTP_1_0
            codeStart = 4
        }
        else -> {
            throw ProtocolException("${statusLine}Unexpected status line: ")
        }
    }

    // Parse response code like "200". Always 3 digits.
    if (statusLine.length < codeStart + 3) {
        // Rejects lines too short to hold three code digits, such as "HTTP/1.1 20".
        throw ProtocolException("${statusLine}Unexpected status line: ")
    }
    val code = try {
        statusLine.substring(codeStart, codeStart + 3).toInt()
    } catch (e: NumberFormatException) {
        // Maps the parse failure, for example "HTTP/1.1 2x0", to the same ProtocolException as the
        // other rejections.
        throw ProtocolException("${statusLine}Unexpected status line: ")
    }

    // Parse an optional response message like "OK" or "Not Modified". If it
    // exists, it is separated from the response code by a space.
    var message = ""
    // A line that ends right after the code, such as "HTTP/1.1 200", keeps the empty message.
    if (statusLine.length > codeStart + 3) {
        if (statusLine[codeStart + 3] != ' ') {
            throw ProtocolException("${statusLine}Unexpected status line: ")
        }
        // The message is everything after the separating space, so "HTTP/1.1 200 " yields an empty
        // message rather than failing.
        message = statusLine.substring(codeStart + 4)
    }

    return StatusLine(protocol, code, message)
}

/**
 * An omitted onSuccess becomes Functions.emptyConsumer() and an omitted onError becomes RxJava's
 * missing-error consumer, which reports errors as not implemented; supplied lambdas are wrapped in
 * Consumer.
 */
fun <T : Any> Single<T>.subscribeBy(
    onError: (Throwable) -> Unit = onErrorStub,
    onSuccess: (T) -> Unit = onNextStub
): Disposable =
    subscribe(
        if (onSuccess === onNextStub) Functions.emptyConsumer() else Consumer { onSuccess(it) },
        if (onError === onErrorStub) Functions.ON_ERROR_MISSING else Consumer { onError(it) }
    )

/**
 * Same choice as the Single overload, plus EMPTY_ACTION for completion, so onComplete is always
 * ignored here.
 */
fun <T : Any> Observable<T>.subscribeBy(
    onError: (Throwable) -> Unit = onErrorStub,
    onNext: (T) -> Unit = onNextStub
): Disposable = subscribe(
    if (onNext === onNextStub) Functions.emptyConsumer() else Consumer { onNext(it) },
    if (onError === onErrorStub) Functions.ON_ERROR_MISSING else Consumer { onError(it) },
    Functions.EMPTY_ACTION
)

/**
 * SHOW display type yields ShowTilesVM; otherwise a first item of card type STREAM yields
 * LiveRadioSecondaryVM, and every other case, including null or empty items, yields
 * PodcastSecondaryVM.
 */
fun StationCategory.toModuleVM(
    shortDf: SimpleDateFormat,
    fullDf: SimpleDateFormat,
    playClick: (List<Rec>, Int) -> Unit,
    isArticle: Boolean,
    logoUrl: String?
): CollectionModuleVM {
    // Attached as nestedClickHandler only when moreLink is non-null, so a module with no link gets
    // no nested click handler.
    val onStationClick = ChangeStationHandler
    // Read once so every episode's describeDuration measures against the same instant.
    val today = Calendar.getInstance()
    val displayType = this.displayType
    val items = this.items
    return when (displayType) {
        DisplayType.SHOW -> {
            ShowTilesVM(
                title = title,
                heading = title,
                shows = items?.map {
                    // Each recommendation gets an InteractionCtx.DetailView(null) context both in
                    // the nested tile and in the outer ShowTileVM.
                    ShowTileVM(
                        ShowTileNestedVM.fromRecommendation(
                            it,
                            InteractionCtx.DetailView(null)
                        ), ctx = InteractionCtx.DetailView(null)
                    )
                } ?: emptyList(),
                moreText = "More",
                moreLinkUrl = moreLink,
                nestedClickHandler = if (moreLink != null) onStationClick else null,
                icon = null
            )
        }
        else -> {
            // Only the first item's type decides the branch, so a list that starts with a stream
            // is all mapped as live radio.
            when (items?.firstOrNull()?.type) {
                CardType.STREAM -> {
                    // items cannot be null here, because a null list gives a null first type and
                    // never reaches STREAM; each station plays alone as a one-item list at index
                    // 0.
                    LiveRadioSecondaryVM(
                        station = title,
                        heading = title,
                        items = (items as List<Rec>).map { rec ->
                            LiveRadioVM(
                                station = rec,
                                buttonState = defaultButtonState(),
                                onClick = { playClick(listOf(rec), 0) },
                                icon = null,
                                isFirst = rec == items.first(),
                                listeningRelation = rec.listeningRelation
                            )
                        },
                        moreLinkUrl = moreLink,
                        nestedClickHandler = null,
                        logoUrl = logoUrl
                    )
                }
                else -> {
                    PodcastSecondaryVM(
                        podcast = title,
                        heading = title,
                        episodes = items?.let {
                            // Articles are capped at three episodes, so five items give three
                            // EpisodeVMs; other modules keep every item.
                            if (isArticle) it.take(3) else it
                        }?.map { rec ->
                            EpisodeVM(
                                episode = rec,
                                subtitle = when {
                                    // Newscasts show a formatted date, or a null subtitle when the
                                    // date is missing; every other item shows its program instead.
                                    rec.isNewscast() -> rec.date?.let {
                                            date -> PodcastVM.formatDisplayDate(date)
                                    }
                                    else -> rec.program
                                },
                                detailsText = rec.describeDuration(
                                    shortDf,
                                    fullDf,
                                    today
                                ),
                                buttonState = defaultButtonState(),
                                onClick = { playClick(listOf(rec), 0) },
                                showName = null,
                                isFirst = rec == items.firstOrNull(),
                                hideProgress = false,
                                isArticle = isArticle,
                                onShowClick = when {
                                    // The show click handler is attached only when the item has a
                                    // non-empty up link.
                                    rec.upLinkUrl.isNullOrEmpty() -> null
                                    else -> ShowClickHandler
                                }
                            )
                        } ?: emptyList(),
                        moreText = "More",
                        moreLinkUrl = moreLink,
                        nestedClickHandler = if (moreLink != null) onStationClick else null,
                        icon = null
                    )
                }
            }
        }
    }
}

/**
 * With both callbacks omitted it uses the no-argument subscribe(); with only onError omitted it
 * subscribes with the completion action alone; otherwise it passes both, using EMPTY_ACTION when
 * onComplete was omitted.
 */
fun Completable.subscribeBy(
    onError: (Throwable) -> Unit = onErrorStub,
    onComplete: () -> Unit = onCompleteStub
): Disposable {
    return when {
        onError === onErrorStub && onComplete === onCompleteStub -> {
            subscribe()
        }
        onError === onErrorStub -> {
            subscribe(onComplete::invoke)
        }
        else -> {
            subscribe(
                if (onComplete === onCompleteStub) Functions.EMPTY_ACTION else Action { onComplete() },
                Consumer { onError(it) }
            )
        }
    }
}

/**
 * Flattens the nested document into a Station: URLs come from the brand and donation link lists,
 * and any link that is not found leaves its field null.
 */
fun StationDocument.toAppModel(): Station {
    val links = this.links

    // Takes the href of the brand link with rel "homepage", or null when there is none.
    val shortUrl = findByRel("homepage", links.brandLinks)?.href
    val brand = links.brandLinks

    val donationLinks = links.donationLinks

    val smallLogoUrl = findByRel("small-logo", brand)?.href
    val logoUrl = findByRel("logo", links.brandLinks)?.href
    // Both donation URLs are looked up by the same type id and are null when donationLinks is
    // absent.
    val amazonUrl = donationLinks?.findByType("4")?.href
    val paypalUrl = donationLinks?.findByType("4")?.href

    val network = attributes.network
    // The parent org id comes from inheritingFrom when the network uses inheritance, and from
    // currentOrgId otherwise.
    val orgId = if (network.usesInheritance) {
        network.inheritingFrom
    } else {
        network.currentOrgId
    }

    // gatewayToken is null whenever the document has no donation attributes.
    return Station(
        id = attributes.guid,
        org = attributes.orgId,
        name = attributes.brand.name,
        url = shortUrl,
        call = attributes.brand.call,
        frequency = attributes.brand.frequency,
        band = attributes.brand.band,
        tagline = attributes.brand.tagline,
        marketCity = attributes.brand.marketCity,
        marketState = attributes.brand.marketState,
        format = attributes.eligibility.format,
        musicOnly = attributes.eligibility.musicOnly,
        nprOne = attributes.eligibility.nprOne,
        paypalUrl = paypalUrl,
        amazonUrl = amazonUrl,
        logoUrl = logoUrl,
        smallLogoUrl = smallLogoUrl,
        gatewayToken = attributes.donation?.paymentGatewayToken,
        parentOrgId = orgId
    )
}
