/*
 * Turns typed text into result rows. search records the raw text, cancels the previous job and,
 * for non-blank text, asks for the trimmed text: page 0, 20 hits, no facet. Hits map through
 * toContentVM, dropping those with no row. Any exception, including a failed request, shows an
 * empty list.
 */
package org.peltalia.one.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.peltalia.one.listening.viewmodel.ContentVM
import org.peltalia.one.listening.viewmodel.EpisodeVM
import org.peltalia.one.listening.viewmodel.PodcastVM
import org.peltalia.one.listening.viewmodel.StationStreamsVM
import org.peltalia.one.search.data.model.SearchEpisode
import org.peltalia.one.search.data.model.SearchItem
import org.peltalia.one.search.data.model.SearchPodcast
import org.peltalia.one.search.data.model.SearchStationStreams
import org.peltalia.one.search.data.repo.SearchEngine

/** Where plays started from search results say they come from. */
const val SEARCH_ORIGIN = "SEARCH"

/**
 * The search screen's results for the query typed. A blank query clears them and asks nothing;
 * a new query replaces a search still running.
 */
class SearchViewModel(private val searchRepo: SearchEngine) : ViewModel() {
    private val _results = MutableLiveData<List<ContentVM>>(emptyList())
    val results: LiveData<List<ContentVM>> = _results
    /**
     * Holds the text untrimmed, blank included, so the search field can be seeded with exactly
     * what was typed.
     */
    var query: String = ""
        private set
    private var running: Job? = null

    fun search(text: String) {
        query = text
        // Cancelled before the blank check, so typing "jazz" and then clearing stops that search
        // from filling the list after it was emptied.
        running?.cancel()
        if (text.isBlank()) {
            _results.value = emptyList()
            return
        }
        running = viewModelScope.launch {
            _results.value = try {
                searchRepo.search(text.trim(), null, 0, 20).hits.mapNotNull { it.toContentVM() }
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}

/**
 * The row a hit shows as: podcasts, episodes and stations with at least one stream; stories and
 * shows have no row. An episode's uid is "<objectId>:<audio id>", as the player's media ids.
 */
fun SearchItem.toContentVM(): ContentVM? = when (this) {
    is SearchPodcast -> PodcastVM(objectId, title, teaser, image, url, SEARCH_ORIGIN)
    is SearchEpisode -> EpisodeVM(
        "$objectId:${audio.id}",
        title,
        podcastMeta.id,
        podcastMeta.name,
        podcastMeta.image,
        audio.duration?.let { ContentVM.formatAudioDuration(it.toInt()) }.orEmpty(),
        displayDate?.date,
        false,
        SEARCH_ORIGIN
    )
    is SearchStationStreams -> if (streams.isEmpty()) null else StationStreamsVM(
        objectId,
        title,
        teaser,
        orgs.firstOrNull()?.id ?: objectId,
        orgs.firstOrNull()?.logo ?: image?.url,
        streams,
        SEARCH_ORIGIN
    )
    else -> null
}
