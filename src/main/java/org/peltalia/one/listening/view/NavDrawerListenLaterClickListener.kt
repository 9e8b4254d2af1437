/*
 * Nav drawer entry for the listen-later playlist. It records the selection on the view model and
 * as a playlist view from the nav bar, closes the drawer, and then navigates to the playlist
 * destination.
 */
package org.peltalia.one.listening.view

import android.app.Application
import android.view.View

import org.peltalia.R
import org.peltalia.one.home.navdrawer.viewmodel.NavDrawerViewModel
import org.peltalia.one.home.view.LayoutWithNavDrawer
import org.peltalia.util.Tracking
import org.peltalia.util.navigate

class NavDrawerListenLaterClickListener(private val model: NavDrawerViewModel, private val application: Application) : View.OnClickListener {
    override fun onClick(v: View) {
        model.trackSelection("listen later")
        Tracking.instance(application).trackViewPlaylist("nav bar")
        (v.context as LayoutWithNavDrawer).closeDrawer()
        v.context.navigate(R.id.dest_playlist)
    }
}
