/*
 * Turns a toolbar into the home screen's top bar. It can fade the bar in, and its navigation icon
 * opens the drawer at the start side. It inflates the options menu, then gives the search action's
 * image button a black tint, an icon, a content description and a tap that navigates to search.
 */
package org.peltalia.one.home.view

import android.graphics.PorterDuff
import android.view.Gravity
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import org.peltalia.R
import org.peltalia.util.navigate

/** animateLogo: the bar fades in, the first time the home screen shows it. */
fun toMainTopBar(toolbar: Toolbar, drawer: LayoutWithNavDrawer, animateLogo: Boolean) {
    if (animateLogo) {
        toolbar.alpha = 0f
        toolbar.animate().alpha(1f).start()
    }
    toolbar.setNavigationIcon(R.drawable.ic_settings)
    toolbar.setNavigationOnClickListener { _ ->
        drawer.openDrawer(Gravity.START)
    }
    toolbar.inflateMenu(R.menu.options_menu)
    // findItem returns null when the inflated menu has no search item, and the bar is then left
    // without a search button.
    val searchItem = toolbar.menu.findItem(R.id.search)
    if (searchItem != null) {
        // The cast throws ClassCastException if the search action view is not an ImageButton.
        val view = searchItem.actionView as ImageButton
        // SRC_IN paints the icon black while keeping its alpha.
        view.setColorFilter(
            ContextCompat.getColor(view.context, R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        view.setImageResource(R.drawable.ic_search)
        view.contentDescription = view.resources.getString(R.string.cd_search)
        view.setOnClickListener {
            it.context.navigate(R.id.dest_search, null)
        }
    }
}
