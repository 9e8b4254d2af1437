package org.peltalia.util

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import org.peltalia.R
import org.peltalia.one.home.view.HomeActivity

/**
 * Opens the intent's link inside the app: on the home screen it becomes a web screen in the nav
 * graph. False, and nothing done, in any other context.
 */
fun Context.handleInternalDeeplink(intent: Intent, navOptions: NavOptions? = null): Boolean {
    val home = this as? HomeActivity ?: return false
    val link = intent.dataString ?: return false
    home.navController.navigate(R.id.dest_webView, bundleOf("contentLink" to link), navOptions)
    return true
}
