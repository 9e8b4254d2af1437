/*
 * Opens a story page and, once the view exists, stores its URL as the share URL in a view model
 * scoped to this fragment. It then sets the toolbar title when the arguments carry one, inflates
 * the story menu and sends menu clicks to onShareMenuItemClick.
 */
package org.peltalia.one.reading.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import org.peltalia.R
import org.peltalia.one.base.view.WebViewWithToolbarFragment
import org.peltalia.one.base.viewmodel.BaseWebViewViewModel

/**
 * A story to read (`dest_readStory`): its page under a toolbar with the share action. Arguments:
 * `contentLink` (the story's page) and optionally `KeyTitle`.
 */
class StoryFragment : WebViewWithToolbarFragment() {
    val baseWebViewViewModel: BaseWebViewViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseWebViewViewModel.shareUrl.value = getWebUrl()
        view.findViewById<Toolbar>(R.id.toolbar)!!.apply {
            arguments?.getString("KeyTitle")?.let { title = it }
            inflateMenu(R.menu.story_menu)
            // The share URL is read at click time, so a change made to it after creation is the
            // one shared.
            setOnMenuItemClickListener { item -> onShareMenuItemClick(item, baseWebViewViewModel.shareUrl.value) }
        }
    }
}
