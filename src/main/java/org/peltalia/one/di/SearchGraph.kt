package org.peltalia.one.di

import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.one.search.data.repo.SearchEngine

/** Search for the app and the media browser. */
class SearchGraph(client: HttpClient) {
    val searchEngine = SearchEngine(client)
}
