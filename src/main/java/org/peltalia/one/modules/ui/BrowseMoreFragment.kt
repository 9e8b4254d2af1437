/*
 * Loads a module from its more link and shows all of its items in a scrolling ContainedView. The
 * fetch runs in the view lifecycle's scope. The result becomes a module VM, and anything that is
 * not a collection, including a failed request, shows a network error. ContainedView is the same
 * row used on list screens, here given the whole module.
 */
package org.peltalia.one.modules.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import org.peltalia.R
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.home.data.model.ModuleDocument
import org.peltalia.home.data.model.toAppModel
import org.peltalia.one.base.view.PlayButtonState
import org.peltalia.one.di.appGraph
import org.peltalia.one.modules.data.model.toModuleVM
import org.peltalia.one.modules.module.CollectionModuleVM
import org.peltalia.one.modules.module.ContainedView
import org.peltalia.one.modules.module.ContainerItemVM

/**
 * All of a module's items (`dest_browse_more`, arguments `KeyTitle` and `KeyUrl`: the module's
 * more link), as a "more" link of a row opens them.
 */
class BrowseMoreFragment : Fragment() {
    private lateinit var frame: FrameLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The frame sits inside the ScrollView so a long module can scroll.
        frame = FrameLayout(requireContext())
        return ScrollView(requireContext()).apply { addView(frame) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a URL argument, the screen stays empty.
        val url = requireArguments().getString("KeyUrl") ?: return
        // The view lifecycle's scope cancels the fetch when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = appGraph().httpClient.get(url, ModuleDocument)
            // The weekday and "MMM d" date formats use a fixed US locale. The play handler always
            // returns true, so episode taps play directly.
            val module = (result as? Success)?.data?.toAppModel("browse_more")?.toModuleVM(
                PlayButtonState(android.R.drawable.ic_media_play, R.color.white, R.color.white, R.color.white),
                SimpleDateFormat("EEEE", Locale.US), SimpleDateFormat("MMM d", Locale.US),
                { _, _ -> true }, viewLifecycleOwner.lifecycleScope, false, false, null
            )
            // Clears the frame before the result is added.
            frame.removeAllViews()
            if (module is CollectionModuleVM<*>) {
                // The cast is unchecked; ContainedView treats items of unknown types as text
                // labels.
                @Suppress("UNCHECKED_CAST")
                frame.addView(ContainedView(frame.context).apply { bind(module as CollectionModuleVM<ContainerItemVM>) })
            } else {
                frame.addView(TextView(frame.context).apply { setText(R.string.network_error) })
            }
        }
    }
}
