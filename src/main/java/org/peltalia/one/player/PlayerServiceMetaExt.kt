/*
 * Extension functions on PlayerService that fill a media session's metadata with artwork.
 * fetchImages reuses the session's current metadata when it already holds both art bitmaps and
 * matches the incoming media URI, "MetaRating" and duration. Otherwise it loads a background and a
 * logo bitmap through bitmapForUrl, downloads the same URLs to files for the URI keys, and falls
 * back to bundled drawables when a URL is missing or a load fails. Loads block on Glide's get(),
 * and the finished metadata is set on the main dispatcher.
 */
package org.peltalia.one.player

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.peltalia.core.R
import org.peltalia.one.di.appGraph
import org.peltalia.one.di.truncate
import org.peltalia.one.player.mediabrowser.art.artUri
import org.peltalia.util.Tracking

/**
 * Blocks the calling thread until Glide returns. A null url or any exception from the load yields
 * the decoded fallback resource instead, and size is used for both width and height.
 */
fun PlayerService.bitmapForUrl(url: String?, requestOptions: RequestOptions, size: Int, fallback: Int): Bitmap {
  try {
    if (url != null) {
      return Glide.with(this)
          .asBitmap()
          .load(url)
          .apply(requestOptions)
          .submit(size, size)
          .get()
    }
  } catch (e: Exception) {
    e.printStackTrace()
  }
  return BitmapFactory.decodeResource(resources, fallback)
}

/**
 * Builds an android.resource URI from the drawable's entry name rather than its numeric id.
 */
fun PlayerService.defaultBackground(): String =
    "android.resource://org.peltalia.one/drawable/${resources.getResourceEntryName(R.drawable
        .bg_wear_default)}"

fun PlayerService.defaultIcon(): String =
    "android.resource://org.peltalia.one/drawable/${resources.getResourceEntryName(
        R.drawable.bg_podcast_logo_default)}"

@SuppressLint("WrongConstant")
suspend fun PlayerService.fetchImages(mediaSession: MediaSessionCompat, extrasMediaMetadata: MediaMetadataCompat) {
  val newMetaData = extrasMediaMetadata

  val metadata = mediaSession.controller.metadata
  // All five checks must hold to skip loading, so a change in the media URI, the rating string or
  // the duration forces a refetch even when art is present.
  if (metadata != null
      && metadata.containsKey(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON)
      && metadata.containsKey(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
      && metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) == extrasMediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
      && metadata.getString("MetaRating") == extrasMediaMetadata.getString("MetaRating")
      && metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == extrasMediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
      ) {
    // We already have the metadata
    withContext(Dispatchers.Main) {
      mediaSession.setMetadata(metadata)
    }
    return
  }

  val extraBg: String? = newMetaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
  val metaRemoteBg = if (extraBg != null) extraBg else null
  // The logo URL is used only when the incoming metadata has an icon URI but no icon bitmap;
  // otherwise the logo becomes the default drawable.
  val metaRemoteLogo = if ((newMetaData.containsKey(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI) &&
          !newMetaData.containsKey(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON))) {
    newMetaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
  } else null

  val bgOpts = RequestOptions().error(R.drawable.bg_wear_default).placeholder(R.drawable.bg_wear_default)
  val logoOpts = RequestOptions().error(R.drawable.bg_podcast_logo_default).placeholder(
      R.drawable.bg_podcast_logo_default)

  // Target.SIZE_ORIGINAL loads the background at its source size, while the logo is requested at
  // 512 by 512.
  val bg: Bitmap = bitmapForUrl(metaRemoteBg, bgOpts, Target.SIZE_ORIGINAL, R.drawable.bg_wear_default)
  val logo: Bitmap = bitmapForUrl(metaRemoteLogo, logoOpts, 512,
      R.drawable.bg_podcast_logo_default)

  var bgFile: String
  var logoFile: String

  try {
    // Downloads the URL again into a file so the metadata can expose a URI for the art. A null URL
    // gives the default resource URI, and a failure is logged to the crash reporter before using
    // the same default.
    bgFile = if (metaRemoteBg != null) {
      val file = Glide.with(this).downloadOnly().load(metaRemoteBg).apply(bgOpts).submit(512, 512).get()
      file.artUri().toString()
    } else defaultBackground()
  } catch (e: Exception) {
    appGraph().crashReporter.logException(e)
    bgFile = defaultBackground()
  }

  try {
    logoFile = if (metaRemoteLogo != null) {
      val file = Glide.with(this).downloadOnly().load(metaRemoteLogo).apply(logoOpts).submit(512, 512).get()
      file.artUri().toString()
    } else defaultIcon()
  } catch (e: Exception) {
    appGraph().crashReporter.logException(e)
    logoFile = defaultIcon()
  }

  // If either bitmap was recycled, the event is tracked and the session metadata is left
  // unchanged.
  if (bg.isRecycled || logo.isRecycled) {
    Tracking.instance(this).lockscreenBitmapException("Remote_Bitmap_recyc", "$metaRemoteBg $metaRemoteLogo")
    return
  }

  // Starts from the incoming metadata and overwrites both art bitmaps and both art URIs.
  val mediaMetadataCompat = MediaMetadataCompat.Builder(newMetaData).apply {
    putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bg)
    putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, logo)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, bgFile)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, logoFile)
  }.build()

  // IllegalStateException is caught before the broader RuntimeException, and its tracked label is
  // the truncated class name with dots removed.
  try {
    withContext(Dispatchers.Main) { mediaSession.setMetadata(mediaMetadataCompat) }
  } catch (e: IllegalStateException) {
    appGraph().crashReporter.logException(e)
    e.printStackTrace()
    Tracking.instance(this).lockscreenBitmapException(e.javaClass.name.truncate(21, true).replace(".", ""),
        "$metaRemoteBg $metaRemoteLogo")
  } catch (e: RuntimeException) {
    appGraph().crashReporter.logException(e)
    Tracking.instance(this).lockscreenBitmapException("Remote_Bitmap_recyc", "$metaRemoteBg $metaRemoteLogo")
  }

}
