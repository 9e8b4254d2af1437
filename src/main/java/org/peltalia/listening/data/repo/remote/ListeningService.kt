package org.peltalia.listening.data.repo.remote

import org.peltalia.base.data.repo.remote.Result
import org.peltalia.listening.data.model.AudioItemListDocument
import org.peltalia.one.di.appGraph

/**
 * The listening endpoints of the content server.
 */
object ListeningService {
    private const val RecommendationsPath = "listening/recommendations"

    /** The recommendations for [query], the query string of a listening link. */
    suspend fun recommendations(query: String?): Result<AudioItemListDocument> =
        appGraph().httpClient.get(if (query == null) RecommendationsPath else "$RecommendationsPath?$query", AudioItemListDocument.serializer())
}
