package org.peltalia.util

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.peltalia.one.home.view.HomeActivity

private fun Context.homeActivity(): HomeActivity? = when (this) {
    is HomeActivity -> this
    is ContextWrapper -> baseContext.homeActivity()
    else -> null
}

/** Opens an in-app link in the home screen's nav graph, when a destination takes it. */
fun Context.navigate(uri: Uri) {
    val nav = homeActivity()?.navController ?: return
    if (nav.graph.hasDeepLink(uri)) nav.navigate(uri)
}

/** Opens a destination of the home screen's nav graph, when the graph has it. */
fun Context.navigate(destId: Int, args: Bundle? = null) {
    val nav = homeActivity()?.navController ?: return
    if (nav.graph.findNode(destId) != null) nav.navigate(destId, args)
}

/** The screen the home screen's nav host (navHostId) shows now; null when there is none. */
fun Context.currentFragment(navHostId: Int): Fragment? =
    (homeActivity()?.supportFragmentManager?.findFragmentById(navHostId) as? NavHostFragment)
        ?.childFragmentManager?.primaryNavigationFragment
