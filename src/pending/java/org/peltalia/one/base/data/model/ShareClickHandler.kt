package org.peltalia.one.base.data.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import org.peltalia.R
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.listening.data.repo.ActiveRecRepo
import org.peltalia.one.modules.module.CollectionModuleVM
import org.peltalia.one.station.detail.view.StationDetailLauncher
import org.peltalia.util.handleInternalDeeplink
import org.peltalia.util.navigate
import org.peltalia.util.StoryType
import org.peltalia.util.trackShareInitiate

/**
 * Implements the (Context, String) -> Unit function type, so the shared instance can be passed
 * wherever such a lambda is expected.
 */
class ShareClickHandler: (Context, String) -> Unit {
    override fun invoke(context: Context, url: String) {
        val intent = Intent()
        intent.data = Uri.parse(url)
        intent.action = Intent.ACTION_VIEW
        // The fixed "Topics" title travels with the intent to the internal deeplink handler.
        intent.putExtra("webPageTitle","Topics")
        context.handleInternalDeeplink(intent)
    }

    companion object {
        val instance = ShareClickHandler()

        /**
         * Navigation failures are caught and reported to the crash reporter, so a bad URL never
         * propagates to the caller.
         */
        operator fun invoke(navController: NavHostController, url: String) {
            try {
                navController.navigate(Uri.parse(url))
            } catch (e: Exception) {
                e.printStackTrace()
                AppGraphInstance.appGraph.crashReporter.logException(e)
            }
        }

        operator fun invoke(context: Context, rec: Rec) {
            val actionUrl: String? = rec.actionUrl
            // A rec without an actionUrl is a no-op.
            if (actionUrl != null) {
                val uri = Uri.parse(actionUrl)
                if (uri.scheme == "nprone" && uri.host == "listen") {
                    val queryStr = uri.query
                    if (queryStr != null) {
                        ActiveRecRepo.getInstance(context.applicationContext).activateFromParams(
                            queryStr,
                            userStarted = true
                        )
                    }
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Required because the activity is started from the application context, which
                    // is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.applicationContext.startActivity(intent)
                }
            }
        }

        /**
         * The share is tracked before the chooser opens, so the event is logged even if the user
         * cancels.
         */
        val instance0: (CollectionModuleVM, Context) -> Unit = { module, context ->
            trackShareInitiate(
                InteractionCtx.Tab,
                StoryType.module,
                module.uid,
                module.moreLink
            )
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, module.moreLink)
            shareIntent.type = "text/plain"
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    null
                )
            )
        }

        /**
         * No new-task flag is set, so the context must be able to start activities directly.
         */
        val instance1 = { context: Context, link: String ->
            val intent = Intent().apply {
                data = Uri.parse(link)
                action = Intent.ACTION_VIEW
            }
            context.startActivity(intent)
            Unit
        }

        val instance2 = { nav: NavHostController, url: String ->
            ShareClickHandler(nav, url)
        }

        val instance3 = { url: String, context: Context ->
            context.navigate(Uri.parse(url))
        }

        val instance4 = { module: CollectionModuleVM, context: Context ->
            val args = bundleOf("KeyTitle" to module.title, "KeyUrl" to module.moreLink)
            context.navigate(R.id.dest_browse_more, args)
        }

        val instance5 = { module: CollectionModuleVM, context: Context ->
            val args = bundleOf("KeyTitle" to module.title, "KeyUrl" to module.moreLink)
            context.navigate(R.id.dest_browse_more, args)
        }

        val instance6 = { module: CollectionModuleVM, context: Context ->
            trackViewPlaylist(context, "module")
            val args = bundleOf("KeyTitle" to module.title, "KeyUrl" to module.moreLink)
            context.navigate(R.id.dest_playlist, args)
        }

        /**
         * A module without a moreLink does nothing.
         */
        val instance7 = { module: CollectionModuleVM, context: Context ->
            module.moreLink?.let {
                StationDetailLauncher.openStationLink(context, null, it)
            }
        }

        val instance8 = { module: CollectionModuleVM, context: Context ->
            AppGraphInstance.appGraph.analytics.event("tap_more_video", Bundle())
            val args = bundleOf("KeyTitle" to module.title, "KeyUrl" to module.moreLink)
            context.navigate(R.id.dest_browse_more, args)
        }

        val instance9 = { context: Context, rec: Rec ->
            ShareClickHandler(context, rec)
        }

        /**
         * Same behaviour as the invoke at the top of the class, written as a lambda.
         */
        val instance10 = { context: Context, url: String ->
            val intent = Intent().apply {
                data = Uri.parse(url)
                action = Intent.ACTION_VIEW
                putExtra("webPageTitle", "Topics")
            }
            context.handleInternalDeeplink(intent)
        }
    }
}
