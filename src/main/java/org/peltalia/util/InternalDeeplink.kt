package org.peltalia.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import org.peltalia.R
import org.peltalia.one.di.appGraph
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.modules.module.isNprDomain

/**
 * Opens the intent's link inside the app when the home screen's navigation takes it: a link the
 * nav graph names (a station, the station picker) opens its screen, a page of the app's own
 * domain or of the content server a web screen. False, and nothing done, for any other link (as
 * one to another site) and in any other context.
 */
fun Context.handleInternalDeeplink(intent: Intent, navOptions: NavOptions? = null): Boolean {
    val home = this as? HomeActivity ?: return false
    val link = intent.data ?: return false
    val nav = home.navController
    when {
        nav.graph.hasDeepLink(link) -> nav.navigate(link, navOptions)
        link.isNprDomain(this) || link.host == Uri.parse(appGraph().httpClient.resolve("")).host ->
            nav.navigate(R.id.dest_webView, bundleOf("contentLink" to link.toString()), navOptions)
        else -> return false
    }
    return true
}
