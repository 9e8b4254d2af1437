/*
 * Builds a square tile from one to three image URLs, saves it as a PNG in the cache folder and
 * returns the URI the art provider serves it at. createTilePath first checks for a cache file
 * named by the list's hashCode. If there is none, it downloads the first image to a file and
 * renders the layered bitmap with createTileBitmap. It then overwrites the download with the PNG
 * and renames it into place. Every Glide load here blocks its thread on get.
 */
package org.peltalia.one.player.mediabrowser.art

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.suspendCancellableCoroutine
import org.peltalia.one.di.AppGraphInstance

/** The content URI the art provider serves this cached file under. */
fun File.artUri(): Uri =
    Uri.Builder()
        .scheme("content")
        .authority(AppGraphInstance.appGraph.listeningGraph.artAuthority)
        .appendPath(path)
        .build()

/**
 * Blocks on each Glide future, so it must run off the main thread. Any failure, including an empty
 * list, is caught and gives null.
 */
private fun createTileBitmap(context: Context, images: List<String>): Bitmap? {
    return try {
        // The second and third images are optional layers. Only the first is required.
        val top = if (images.getOrNull(1) != null)
            // The layers are fetched at 192 by 192 and the base at 256 by 256. Each get blocks
            // until its load ends or throws.
            Glide.with(context).asBitmap()
                .load(images[1]).submit(192, 192).get()
        else null
        val middle = if (images.getOrNull(2) != null)
            Glide.with(context).asBitmap()
                .load(images[2]).submit(192, 192).get()
        else null

        // The optional layers go to the transformation applied to the first image; top and middle
        // may each be null.
        val options: RequestOptions = RequestOptions()
            .transform(LogoTileBitmapTransformation(images.hashCode(), top, middle))
        // The signature keys Glide's cache on the list's hashCode, so the same first URL with
        // different layers is cached apart. DATA stores only the source download, not the
        // transformed bitmap.
        Glide.with(context).asBitmap()
            .load(images.first())
            .apply(options)
            .signature(ObjectKey(images.hashCode()))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .submit(256, 256).get()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * The block runs on the calling thread and waits on Glide, so callers should not be on the main
 * thread. Every failure resumes with null.
 */
suspend fun createTilePath(images: List<String>): String? {
    // An empty list returns null before any file or download work.
    if (images.isEmpty()) return null
    return suspendCancellableCoroutine<String?> { continuation ->
        try {
            // Tiles are cached in the cache dir under the list's hashCode, so a repeated list
            // reuses the file.
            val tileTargetFile = File(AppGraphInstance.appGraph.appCtx().cacheDir, images.hashCode().toString())
            // An existing file counts as a finished tile; its contents are not checked.
            if (tileTargetFile.exists()) {
                continuation.resume(tileTargetFile.artUri().toString(), null)
                return@suspendCancellableCoroutine
            }
            val context = AppGraphInstance.appGraph.appCtx()
            // Submitted before the bitmap is built, so this file download runs alongside
            // createTileBitmap's loads.
            val tileBgTarget = Glide.with(context).asFile()
                .load(images.first()).submit(256, 256)
            // Cancelling the coroutine cancels the pending Glide download.
            continuation.invokeOnCancellation { tileBgTarget.cancel(true) }

            // Blocks the current thread until all the bitmap loads finish.
            val bg = createTileBitmap(AppGraphInstance.appGraph.appCtx(), images)
            if (bg == null) {
                // A failed render resumes with null and leaves the downloaded file as it is.
                continuation.resume(null, null)
                return@suspendCancellableCoroutine
            }

            // The rendered PNG is written into the downloaded file, which is then moved to the
            // cache name.
            val tileFile = tileBgTarget.get()
            FileOutputStream(tileFile).use {
                bg.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
            }

            // If the rename fails, the target is deleted, so a later call does not find an empty
            // file and take it as a cached tile.
            tileTargetFile.createNewFile()
            if (!tileFile.renameTo(tileTargetFile)) {
                tileTargetFile.delete()
                continuation.resume(null, null)
                return@suspendCancellableCoroutine
            }

            continuation.resume(tileTargetFile.artUri().toString(), null)
        } catch (e: Exception) {
            // Any exception, including those from the blocking gets, resumes with null; nothing is
            // rethrown.
            continuation.resume(null, null)
            e.printStackTrace()
        }
    }
}
