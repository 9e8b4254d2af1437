/*
 * Builds a show page from plain views inside a ScrollView. onViewCreated reads the aggregation
 * link from the KeyUrl argument and fetches it in the view's lifecycle scope. A failed fetch adds
 * a single error line. A successful one adds the title, the foldable description and one row per
 * episode, and may then offer the subscription sheet. Every row goes into the one vertical list
 * that onCreateView creates, so onCreateView must run before anything is added.
 */
package org.peltalia.one.aggregation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.peltalia.R
import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.listening.data.model.AggregationAudioItemListDocument
import org.peltalia.listening.data.model.toAppModel
import org.peltalia.one.aggregation.viewmodel.KnownUserNPRPlusBottomSheetViewModel
import org.peltalia.one.base.bottomsheetprompts.view.PromptBottomSheet
import org.peltalia.one.di.appGraph
import org.peltalia.one.listening.view.ContentNestedEpisodeView
import org.peltalia.one.listening.viewmodel.AggEpisodeVM
import org.peltalia.one.listening.view.widgets.AddToPlaylistButton
import org.peltalia.one.listening.view.widgets.bindListenLater

/**
 * A show's page (`dest_agg_detail`, argument `KeyUrl`: the aggregation's link): its title, its
 * description (tap to read all of it) and its episodes, each to play or keep for later; a known
 * user is offered the subscription.
 */
class AggDetailFragment : Fragment() {
    /**
     * Set in onCreateView and filled only by the coroutine started in onViewCreated.
     */
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply {
            id = R.id.aggDetailRoot
            orientation = LinearLayout.VERTICAL
        }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the argument no request is made and the page stays empty.
        val url = requireArguments().getString("KeyUrl") ?: return
        // The scope is cancelled when the view is destroyed, so a late response never adds rows to
        // a discarded list.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = appGraph().httpClient.get(url, AggregationAudioItemListDocument.serializer())
            // Any non-Success result, whatever its cause, gives the same network error line.
            if (result !is Success) {
                list.addView(TextView(list.context).apply { setText(R.string.network_error) })
                return@launch
            }
            show(result.data)
            // Runs only on the first creation: a page rebuilt from saved state, as after rotation,
            // does not offer the sheet again.
            if (savedInstanceState == null) offerSubscription()
        }
    }

    private fun show(aggregation: AggregationAudioItemListDocument) {
        val context = list.context
        val attributes = aggregation.attributes
        list.addView(TextView(context).apply { text = attributes.title })
        attributes.description?.let { description ->
            list.addView(TextView(context).apply {
                text = description
                maxLines = DESCRIPTION_LINES
                setOnClickListener { onDescriptionClicked(this) }
            })
        }
        val parseTime = standardDateFormatter()
        aggregation.items.map { it.toAppModel(parseTime) }.forEach { rec ->
            list.addView(LinearLayout(context).apply {
                // Width 0 with weight 1 lets the episode view take all the space the listen-later
                // button leaves.
                addView(ContentNestedEpisodeView(context).apply {
                    bind(AggEpisodeVM(rec.uid, rec.title, rec, null))
                    setPadding(0, 8, 0, 8)
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(AddToPlaylistButton(context, null).apply { bindListenLater(rec.uid) })
            })
        }
    }

    /**
     * A signed-in user without the subscription is offered it once on opening the page, when the
     * remote config names the subscription page; the sheet's button opens that page.
     */
    private fun offerSubscription() {
        val page = appGraph().rc.stringValue("nprplus_page_url")
        val prefs = requireContext().getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS)
        // Any of these ends it: no page URL in the remote config, an anonymous user, or a saved
        // entitlement flag of true. A missing flag counts as false.
        if (page.isEmpty() || appGraph().identityAuthGraph.identityRepo.isAnonymous.value || prefs.getBoolean("nprplus_entitlement", false)) return
        val sheet = PromptBottomSheet<KnownUserNPRPlusBottomSheetViewModel>()
        // The lambda runs from the sheet's button and opens the subscription page, passing the
        // config's URL as contentLink.
        sheet.vm = KnownUserNPRPlusBottomSheetViewModel(requireActivity().application) {
            findNavController().navigate(R.id.dest_nprplus, bundleOf("contentLink" to page))
        }
        sheet.vmType = KnownUserNPRPlusBottomSheetViewModel::class.java
        sheet.show(childFragmentManager)
    }

    /** The description opens to its full length on a tap, and folds again on the next. */
    fun onDescriptionClicked(view: TextView) {
        // Trace: 3 lines becomes Int.MAX_VALUE, which becomes 3 again; any other value also folds
        // to 3.
        view.maxLines = if (view.maxLines == DESCRIPTION_LINES) Int.MAX_VALUE else DESCRIPTION_LINES
    }
}

private const val DESCRIPTION_LINES = 3
