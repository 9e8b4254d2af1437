/*
 * Holds the graph's single SearchEngine, built on the shared HTTP client.
 */
package org.peltalia.one.di

import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.one.search.data.repo.SearchEngine

/** The search side of the app graph: one search engine on the content server. */
class SearchGraph(httpClient: HttpClient) {
    val searchEngine = SearchEngine(httpClient)
}
