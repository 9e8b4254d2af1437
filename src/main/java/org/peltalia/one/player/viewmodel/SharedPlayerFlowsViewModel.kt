package org.peltalia.one.player.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Player state shared by the screens of one activity.
 */
class SharedPlayerFlowsViewModel : ViewModel() {
    /** True while a web screen is showing. */
    val isWebViewInSubNavVisible = MutableStateFlow(false)
}
