/*
 * Routes a tapped link in one of two ways: to the system as a new-task view intent, or into the
 * player's own recs when it is a listening deep link. Before either, the rec repository's
 * tap-through rating call decides whether the outside-link branch runs at all.
 */
package org.peltalia.one.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.peltalia.one.listening.data.repo.ActiveRecRepo

/**
 * Handles the provided url: unless the tap-through rating is handled, non-listening links are
 * opened in a new task; listening deep links activate the recs from the url's query.
 */
fun Context.handleUrl(urlString: String) {
    // A true result from the rating call skips the external-link branch, so only listening deep
    // links are acted on. When it is false, a non-listening link opens in a new task, which
    // Android requires when this Context is not an Activity.
    if (!ActiveRecRepo.getInstance(this).tapThroughRating(0, 1.0f)) {
        val url = Uri.parse(urlString)
        // Example: an https link opens outside the app, while a url with the listening scheme and
        // host falls through to the recs step.
        if (!url.isListeningDeepLink()) {
            val deeplinkIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            deeplinkIntent.putExtra("context", "deeplink")
            startActivity(deeplinkIntent)
            return
        }
    }
    // Reached when the rating call returned true or the url is a listening deep link. Only
    // listening links activate recs from the url's query.
    val url = Uri.parse(urlString)
    if (url.isListeningDeepLink()) {
        ActiveRecRepo.getInstance(this).activateFromParams(url.query, true)
    }
}
