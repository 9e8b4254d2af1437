/*
 * Exposes two shared flows, one of binge video lists and one of error messages, and turns a Rec
 * into a playable MediaItem. The item uses the rec's best audio URL and uid, adds an ads
 * configuration when a sponsorship URL exists, and stores the whole rec as Gson JSON in the
 * metadata extras under "rec".
 */
package org.peltalia.one.player.view

import android.app.Application
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.peltalia.listening.data.model.Rec

class FullScreenVideoViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * With default settings there is no replay, so collectors only receive values emitted while
     * they are collecting.
     */
    private val _bingeVideos = MutableSharedFlow<List<MediaItem>>()
    val bingeVideos = _bingeVideos.asSharedFlow()

    private val _bingeError = MutableSharedFlow<String>()
    val bingeError = _bingeError.asSharedFlow()

    companion object {
        // JvmStatic lets Java callers reach this as a static method on the view model class; a
        // null best audio URL leaves the URI null.
        @JvmStatic
        fun recToMediaItem(rec: Rec): MediaItem = MediaItem.Builder()
            .setUri(rec.bestAudioUrl?.let { Uri.parse(it) })
            .setMediaId(rec.uid)
            .apply {
                // The ads configuration is added only when a sponsorship URL is present.
                rec.sponsorshipRelatedUrl?.let { relatedUrl ->
                    setAdsConfiguration(
                        MediaItem.AdsConfiguration.Builder(Uri.parse(relatedUrl))
                            .build()
                    )
                }
            }
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setExtras(bundleOf("rec" to Gson().toJson(rec)))
                    .build())
            .build()
    }

}
