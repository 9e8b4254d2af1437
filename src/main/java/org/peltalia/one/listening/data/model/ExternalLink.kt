/*
 * Sends a rec's action link either to the player or to whichever installed app handles it.
 */
package org.peltalia.one.listening.data.model

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.peltalia.listening.data.model.Rec

/**
 * Follows a card's action link: a listening link (nprone://listen?…) plays its recommendations,
 * any other link opens in the app that takes it.
 */
fun openExternalLink(rec: Rec, context: Context) {
    // A rec without an action link does nothing.
    val uri = Uri.parse(rec.actionUrl ?: return)
    if (uri.scheme == "nprone" && uri.host == "listen") {
        // Only the query string is passed on; a listening link without a query does nothing.
        uri.query?.let { playRecommendationForParams(context.applicationContext, it) }
    } else {
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        startActivityIfHandled(context, Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Starts [intent] from the application context; where no installed app takes it, nothing opens. */
fun startActivityIfHandled(context: Context, intent: Intent) {
    try {
        context.applicationContext.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No installed app handles this link; the tap does nothing.
    }
}
