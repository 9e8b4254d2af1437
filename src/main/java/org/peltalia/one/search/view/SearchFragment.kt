/*
 * Builds its view in code: a ComposeView with the search bar above a RecyclerView that fills the
 * rest of the height. The bar's text is Compose state seeded from vm.query, so a recreated view
 * shows the last query. Each edit or clear updates that text and calls vm.search. The results
 * LiveData is observed with the view lifecycle and replaces the adapter's whole list.
 */
package org.peltalia.one.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.peltalia.R
import org.peltalia.one.bottomnav.NavBarViewModelFactory
import org.peltalia.one.di.appGraph
import org.peltalia.one.search.viewmodel.SearchViewModel

/**
 * dest_search: the query field, and under it the podcasts, episodes and stations found.
 */
class SearchFragment : Fragment() {
    /**
     * Lazy, so the provider is first reached after the fragment is attached. The fragment is the
     * owner, so the same view model and query last across configuration changes.
     */
    val vm: SearchViewModel by lazy {
        ViewModelProvider(this, NavBarViewModelFactory(appGraph().searchGraph.searchEngine))[SearchViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val adapter = SearchResultsAdapter()
        val results = RecyclerView(context).apply {
            id = R.id.searchResults
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val bar = ComposeView(context).apply {
            id = R.id.search_bar
            setContent {
                // remember keeps the text across recompositions only; a new view starts again from
                // vm.query.
                var text by remember { mutableStateOf(vm.query) }
                SearchBar(
                    onQueryChange = { text = it; vm.search(it) },
                    onClearClick = { text = ""; vm.search("") },
                    text = text,
                    placeholder = stringResource(R.string.podcast_search_hint),
                )
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            // Height 0 with weight 1 gives the list all the height the bar leaves.
            addView(results, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is found through the id set in onCreateView, so that id and this cast must
        // stay in step.
        val adapter = view.findViewById<RecyclerView>(R.id.searchResults)!!.adapter as SearchResultsAdapter
        vm.results.observe(viewLifecycleOwner) {
            adapter.results = it
            // The whole list is refreshed, since the adapter gets a new list with no diff.
            adapter.notifyDataSetChanged()
        }
    }
}
