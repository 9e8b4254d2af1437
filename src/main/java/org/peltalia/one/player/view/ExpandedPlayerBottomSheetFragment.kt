/*
 * Hosts the expanded player in a fragment by returning a ComposeView. The view models come from
 * the activity's ViewModelProvider, so the fragment gets the same instances the activity holds,
 * and they outlive the fragment's view.
 */
package org.peltalia.one.player.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.peltalia.one.player.viewmodel.PlayerViewModel
import org.peltalia.one.player.viewmodel.SharedPlayerFlowsViewModel

/**
 * The expanded player sheet; it shares the activity's player view models with the mini player.
 */
class ExpandedPlayerBottomSheetFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoping to requireActivity means this must run while the fragment is attached to an
        // activity.
        val provider = ViewModelProvider(requireActivity())
        val vm = provider[PlayerViewModel::class.java]
        val sharedVm = provider[SharedPlayerFlowsViewModel::class.java]
        return ComposeView(requireContext()).apply {
            setContent { ExpandedPlayerScreen(vm, sharedVm) }
        }
    }
}
