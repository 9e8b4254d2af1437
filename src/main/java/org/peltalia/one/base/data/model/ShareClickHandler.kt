/*
 * Sends a module's more-link to other apps. The companion's lambda records a share-initiate
 * analytics event for the module's uid, then builds a plain-text ACTION_SEND intent and launches
 * it inside the system chooser.
 */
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
import org.peltalia.util.handleInternalDeeplink
import org.peltalia.util.navigate
import org.peltalia.util.StoryType
import org.peltalia.util.trackShareInitiate

/**
 * Shares a module's link through the system chooser.
 */
class ShareClickHandler {
    companion object {
        /**
         * Tracking runs before the chooser opens, so an event is logged even if the user cancels
         * the share.
         */
        val instance0: (CollectionModuleVM<*>, Context) -> Unit = { module, context ->
            trackShareInitiate(
                InteractionCtx.Tab,
                StoryType.module,
                module.uid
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

    }
}
