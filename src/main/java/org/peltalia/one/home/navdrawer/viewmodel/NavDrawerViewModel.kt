/*
 * Sends a drawer_selection analytics event through the app graph, carrying the picked item's name
 * under "selection".
 */
package org.peltalia.one.home.navdrawer.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import org.peltalia.one.di.appGraph

/** The nav drawer: records which of its items the user picked. */
class NavDrawerViewModel : ViewModel() {
    fun trackSelection(selection: String) {
        appGraph().analytics.event("drawer_selection", bundleOf("selection" to selection))
    }
}
