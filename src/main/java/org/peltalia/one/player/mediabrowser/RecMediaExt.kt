/*
 * Turns a listening rec into the MediaMetadataCompat a media session publishes, and builds the
 * subtitle line shown under its title. toMediaMetadata asks secondaryText for that subtitle and
 * flattens it to plain text. It then adds the standard keys and custom Meta* values for flags,
 * card type, elapsed time, rating, stream state and listening relation.
 */
package org.peltalia.one.player.mediabrowser

import android.annotation.SuppressLint
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import org.peltalia.core.R
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.Rec
import org.peltalia.listening.data.model.isStream
import org.peltalia.one.base.util.isListeningDeepLink
import org.peltalia.one.di.appGraph

/**
 * Builds the media session metadata for this rec.
 */
@SuppressLint("WrongConstant")
fun Rec.toMediaMetadata(
    elapsed: Long?,
    duration: Long?,
    program: String?
): MediaMetadataCompat {

    val title = title
    // toString drops spans such as the ON AIR style; a null subtitle leaves display subtitle,
    // artist and album unset.
    val subtitle = secondaryText(program)?.toString()

    return MediaMetadataCompat.Builder().apply {
        // Every rec gets the same media id here, and its uid goes in the media uri.
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "active")
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, this@toMediaMetadata.uid)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)

        if (subtitle != null) {
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, subtitle)
        }

        // compareTo(false) maps true to 1 and false to 0, as for skippable and stream below.
        putLong("MetaIsInFlow", inFlow.compareTo(false).toLong())
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        putLong("MetaSkippable", skippable.compareTo(false).toLong())
        // The ordinal follows the declaration order of CardType, so readers must decode with that
        // same order.
        putLong("MetaType", this@toMediaMetadata.type.ordinal.toLong())
        // A passed elapsed value is used as is; otherwise rating.elapsed is multiplied by 1000, so
        // 42 gives 42000.
        putLong("MetaElapsed", elapsed ?: (1000L * this@toMediaMetadata.rating.elapsed))
        // A passed duration wins; otherwise the rec's duration as an Int times 1000, so 90 gives
        // 90000, and none gives 0.
        putLong(
            MediaMetadataCompat.METADATA_KEY_DURATION,
            duration ?: this@toMediaMetadata.duration?.toInt()?.times(1000L) ?: 0L
        )

        // Sponsorships use only their sponsorship image; other cards take the first non-null logo,
        // station square logo or feature image, and a null result falls back to the bundled
        // default drawable uri.
        val imageUrl = when (this@toMediaMetadata.type) {
            CardType.SPONSORSHIP -> this@toMediaMetadata.sponsorshipImageUrl
            else -> this@toMediaMetadata.logoUrl ?: this@toMediaMetadata.stationSquareLogoUrl
            ?: this@toMediaMetadata.featureCardImageUrl
        } ?: "android.resource://org.peltalia.one/drawable/bg_podcast_logo_default"

        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imageUrl)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, imageUrl)

        putString("MetaRating", this@toMediaMetadata.rating.rating)
        putLong("MetaStream", this@toMediaMetadata.isStream().compareTo(false).toLong())
        putString("MetaListeningRelation", this@toMediaMetadata.listeningRelation)
    }.build()
}

fun Rec.secondaryText(program: String?): CharSequence? {
    return this@secondaryText.run {
        when (this@secondaryText.type) {
            CardType.SPONSORSHIP -> {
                // Explicit button text wins; any exception while parsing or checking the url
                // yields the learn-more text.
                buttonText ?: try {
                    when (Uri.parse(sponsorshipRelatedUrl).isListeningDeepLink()) {
                        true -> "Tap to listen now"
                        false -> "Tap to learn more"
                    }
                } catch (e: Exception) {
                    "Tap to learn more"
                }
            }
            CardType.DONATE_ASYNC -> {
                "Tap to donate"
            }
            CardType.FEATURE_EXTERNAL_LINK, CardType.FEATURE_PROMO -> {
                "Tap to ${this@secondaryText.buttonText?.lowercase()}"
            }
            // No subtitle, so toMediaMetadata leaves the subtitle keys unset.
            CardType.STATION_ID -> null
            else -> {
                when {
                    // The newscast check runs before the stream check, so a rec passing both shows
                    // its provider.
                    this@secondaryText.isNewscast() -> {
                        this@secondaryText.provider
                    }
                    this@secondaryText.isStream() -> {
                        SpannableStringBuilder().apply {
                            // The span covers indices 0 to 6, the six characters of ON AIR; with
                            // program "Jazz Hour" the text is "ON AIR • Jazz Hour".
                            append(SpannableString("ON AIR".uppercase()).apply {
                                setSpan(
                                    TextAppearanceSpan(
                                        appGraph().appCtx(),
                                        R.style.Module_OnAir
                                    ), 0, 6,0
                                )
                            })
                            if (program != null) {
                                append(" • ")
                                append(program)
                            }
                        }
                    }
                    else -> {
                        // The program argument is used only for streams; here the rec's own
                        // program, else its provider.
                        this@secondaryText.program ?: this@secondaryText.provider
                    }
                }
            }
        }
    }
}
