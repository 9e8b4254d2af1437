/*
 * Builds the listen-later page in code: a vertical list inside a scroll view, filled by load()
 * once the view exists. load refreshes the playlist document, turns its items into recs keyed by
 * uid and keeps them in the order of the document's uid list. Uids with no matching item are
 * dropped. Each remove button calls load() again, so the whole list is rebuilt from a fresh
 * document after every change.
 */
package org.peltalia.one.listening.playlist.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.peltalia.R
import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.listening.data.model.toAppModel
import org.peltalia.one.di.appGraph
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.view.widgets.AddToPlaylistButton
import org.peltalia.one.listening.view.widgets.NPRButton
import org.peltalia.one.listening.view.widgets.NPRButtonState
import org.peltalia.one.listening.view.widgets.bindListenLater

/**
 * The listen-later playlist (`dest_playlist`): its header, play all, and the recs it holds in
 * the playlist's order, each with its button to take it out again.
 */
class PlaylistFragment : Fragment() {
    /**
     * Created in onCreateView and filled only by load(), which clears it first.
     */
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    private fun load() {
        // The view's lifecycle scope cancels a pending refresh when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val repo = appGraph().listeningGraph.playlistUidsRepo
            // A null refresh leaves the list as it stands.
            val document = repo.refresh() ?: return@launch
            val parseTime = standardDateFormatter()
            val recs = document.items.map { it.toAppModel(parseTime) }.associateBy { it.uid }
            // e.g. uids [b, a, c] with items only for a and b give [b, a].
            val held = document.attributes.uids.mapNotNull { recs[it] }
            val context = list.context
            // Cleared only after the refresh returns, so the old rows stay visible while it runs.
            list.removeAllViews()
            list.addView(TextView(context).apply { text = document.attributes.headerText })
            // Play all appears only when the playlist holds a rec, and it starts the first one.
            if (held.isNotEmpty()) {
                list.addView(NPRButton(context).apply {
                    bind(NPRButtonState(document.attributes.playButtonText, android.R.drawable.ic_media_play))
                    setOnClickListener { play(held.first(), context) }
                })
            }
            held.forEach { rec ->
                list.addView(LinearLayout(context).apply {
                    addView(TextView(context).apply {
                        text = rec.title
                        setPadding(0, 8, 0, 8)
                        setOnClickListener { play(rec, context) }
                    }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                    // The callback reloads the page after the rec is removed.
                    addView(AddToPlaylistButton(context, null).apply { bindListenLater(rec.uid) { load() } })
                })
            }
        }
    }
}
