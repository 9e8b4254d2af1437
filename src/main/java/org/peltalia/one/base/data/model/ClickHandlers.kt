/*
 * Collects the click actions that modules and list items hand to their views, each a singleton
 * function object. Each turns a link or a model into navigation. The routes are a view intent, the
 * app's navigate extension with a destination id and a KeyTitle/KeyUrl-style bundle, the internal
 * deeplink handler, or a command to PlayerService.
 */
package org.peltalia.one.base.data.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import org.peltalia.R
import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.modules.module.CollectionModuleVM
import org.peltalia.one.player.PlayerService
import org.peltalia.one.player.PlayerService.Companion.ACTIVATE_REC_URL
import org.peltalia.one.player.PlayerService.Companion.KEY_RECS_URL
import org.peltalia.reading.data.model.TextRec
import org.peltalia.util.handleInternalDeeplink
import org.peltalia.util.navigate

/**
 * No new-task flag is set, so the context must be able to start activities directly.
 */
object DonationClickHandler : (Context, String) -> Unit {
    override fun invoke(context: Context, link: String) {
        val intent = Intent().apply {
            data = Uri.parse(link)
            action = Intent.ACTION_VIEW
        }
        // Any app that handles the link's scheme may open it; if none does, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent)
    }
}

object ChangeStationHandler : (NavHostController, String) -> Unit {
    /**
     * Navigation failures are caught, so a bad URL never propagates to the caller.
     */
    override fun invoke(navController: NavHostController, url: String) {
        // An IllegalArgumentException for a link that no destination matches is one such failure,
        // and it is only printed.
        try {
            navController.navigate(Uri.parse(url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

object DeeplinkClickHandler : (String, Context) -> Unit {
    override fun invoke(url: String, context: Context) {
        // The parsed link goes straight to the app's navigate extension, with no catch around it,
        // unlike ChangeStationHandler.
        context.navigate(Uri.parse(url))
    }
}

object MoreAudioClickHandler : (CollectionModuleVM<*>, Context) -> Unit {
    override fun invoke(module: CollectionModuleVM<*>, context: Context) {
        // A null moreLink is still put under KeyUrl, so the destination receives null.
        val args = bundleOf("KeyTitle" to module.title, "KeyUrl" to module.moreLink)
        context.navigate(R.id.dest_browse_more, args)
    }
}

object MoreHeadlinesClickHandler : (CollectionModuleVM<*>, Context) -> Unit {
    override fun invoke(module: CollectionModuleVM<*>, context: Context) {
        // Same destination and bundle as MoreAudioClickHandler.
        val args = bundleOf("KeyTitle" to module.title, "KeyUrl" to module.moreLink)
        context.navigate(R.id.dest_browse_more, args)
    }
}

object MorePlaylistClickHandler : (CollectionModuleVM<*>, Context) -> Unit {
    override fun invoke(module: CollectionModuleVM<*>, context: Context) {
        val args = bundleOf("KeyTitle" to module.title, "KeyUrl" to module.moreLink)
        // Builds the same bundle as the browse handlers but opens the playlist destination.
        context.navigate(R.id.dest_playlist, args)
    }
}

/**
 * A module without a moreLink does nothing.
 */
object MoreStationClickHandler : (CollectionModuleVM<*>, Context) -> Unit {
    override fun invoke(module: CollectionModuleVM<*>, context: Context) {
        module.moreLink?.let {
            context.navigate(Uri.parse(it))
        }
    }
}

object MoreVideoClickHandler : (CollectionModuleVM<*>, Context) -> Unit {
    override fun invoke(module: CollectionModuleVM<*>, context: Context) {
        // The event is logged, with an empty bundle, before navigating.
        AppGraphInstance.appGraph.analytics.event("tap_more_video", Bundle())
        val args = bundleOf("KeyTitle" to module.title, "KeyUrl" to module.moreLink)
        context.navigate(R.id.dest_browse_more, args)
    }
}

object PlayableClickHandler : (Context, Rec) -> Unit {
    override fun invoke(context: Context, rec: Rec) {
        val actionUrl: String? = rec.actionUrl
        // A rec without an actionUrl is a no-op.
        if (actionUrl != null) {
            // Only the scheme and host are checked; the path and query pass through unchanged in
            // the extra.
            val uri = Uri.parse(actionUrl)
            if (uri.scheme == "nprone" && uri.host == "listen") {
                context.startService(
                    Intent(context, PlayerService::class.java).setAction(ACTIVATE_REC_URL).putExtra(KEY_RECS_URL, actionUrl)
                )
            } else {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Required because the activity is started from the application context, which
                // is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.applicationContext.startActivity(intent)
            }
        }
    }
}

/**
 * Builds the same intent as GenreClickHandler.
 */
object TopicBrowseClickHnadler : (Context, String) -> Unit {
    override fun invoke(context: Context, url: String) {
        val intent = Intent().apply {
            data = Uri.parse(url)
            action = Intent.ACTION_VIEW
            putExtra("webPageTitle", "Topics")
        }
        // The intent is passed to handleInternalDeeplink and is not started here.
        context.handleInternalDeeplink(intent)
    }
}

object GenreClickHandler : (Context, String) -> Unit {
    override fun invoke(context: Context, url: String) {
        val intent = Intent()
        intent.data = Uri.parse(url)
        intent.action = Intent.ACTION_VIEW
        // The fixed "Topics" title travels with the intent to the internal deeplink handler.
        intent.putExtra("webPageTitle","Topics")
        context.handleInternalDeeplink(intent)
    }
}

/** Opens the station page a link names. */
object StationDetailClickHandler : (Context, String) -> Unit {
    override fun invoke(context: Context, link: String) {
        // navigate receives the parsed Uri directly; no destination id or bundle is built.
        context.navigate(Uri.parse(link))
    }
}

/** Opens the show (program) page of an episode: the aggregation its up link names. */
object ShowClickHandler : (Rec, Context, View, ImageView, (ModuleRating) -> Unit) -> Unit {
    override fun invoke(rec: Rec, context: Context, view: View, logo: ImageView, pendRating: (ModuleRating) -> Unit) {
        // An episode without an up link does nothing.
        rec.upLinkUrl?.let { context.navigate(R.id.dest_agg_detail, bundleOf("KeyUrl" to it)) }
    }
}

/** Opens a story to read. */
object ReadStoryClickHandler : (TextRec, Context, (ModuleRating) -> Unit, NavController) -> Unit {
    override fun invoke(rec: TextRec, context: Context, pendRating: (ModuleRating) -> Unit, navController: NavController) {
        // The story's URL goes under contentLink and its title under KeyTitle.
        context.navigate(R.id.dest_readStory, bundleOf("contentLink" to rec.url, "KeyTitle" to rec.title))
    }
}

/** Opens an episode's details: its web page. */
object RecDetailClickHandler : (Rec, Context, (ModuleRating) -> Unit) -> Unit {
    override fun invoke(rec: Rec, context: Context, pendRating: (ModuleRating) -> Unit) {
        // No new-task flag is added, so context must be an Activity; a null webUrl does nothing.
        rec.webUrl?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }
}
