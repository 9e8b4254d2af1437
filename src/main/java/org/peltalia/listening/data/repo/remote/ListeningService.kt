/*
 * Makes listening requests through the app graph's HTTP client. Call defers a request until
 * authenticatedResult runs and turns listening deep links into recommendation requests. The
 * reified helpers decode any URL into the caller's type. postRatings writes the JSON array itself,
 * drops the answer's body, and reports only success or the failure.
 */
package org.peltalia.listening.data.repo.remote

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import org.json.JSONObject
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.base.data.repo.remote.Result
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.listening.data.model.AudioItemListDocument
import org.peltalia.listening.data.model.Rating
import org.peltalia.one.base.util.isListeningDeepLink
import org.peltalia.one.di.appGraph

/**
 * The listening API on the content server: recommendations, playlists, aggregations and the
 * ratings the player reports. Paths are resolved against the server's base address; full links
 * from documents are used as they are.
 */
object ListeningService {
    /**
     * A getter, so each access reads the app graph's current client rather than one captured
     * earlier.
     */
    val client: HttpClient get() = appGraph().httpClient

    /**
     * A request to be made with the user's credentials. A listening link (`nprone://listen?…`)
     * asks for the recommendations its query names.
     */
    class Call<T>(private val url: String, private val serializer: KSerializer<T>) {
        suspend fun authenticatedResult(): Result<T> {
            // A URL that is not a listening deep link is fetched as it is. A deep link keeps only
            // its query, so a query origin=x becomes listening/recommendations?origin=x.
            val link = Uri.parse(url)
            return client.get(if (link.isListeningDeepLink()) recommendationsUrl(link.query) else url, serializer)
        }
    }

    /** The link of the recommendations for a query such as "sharedMediaId=…&origin=…"; none gives the flow. */
    fun recommendationsUrl(query: String?): String = "listening/recommendations" + (query?.let { "?$it" } ?: "")

    suspend fun recommendations(query: String?): Result<AudioItemListDocument> =
        client.get(recommendationsUrl(query), AudioItemListDocument.serializer())

    /**
     * Only wraps the URL; nothing is fetched until authenticatedResult is called.
     */
    fun <T> recommendationsWithUrl(url: String, serializer: KSerializer<T>): Call<T> = Call(url, serializer)

    /** One rec of the user's playlist, by uid. */
    suspend fun playlistRec(uid: String): Result<AudioItemListDocument> =
        client.get("listening/playlist/$uid", AudioItemListDocument.serializer())

    /**
     * The three reified helpers differ only in name; each one GETs the URL and decodes it with the
     * serializer for T.
     */
    suspend inline fun <reified T> playlist(url: String): Result<T> = client.get(url, serializer<T>())

    suspend inline fun <reified T> ModuleWithUrl(url: String): Result<T> = client.get(url, serializer<T>())

    suspend inline fun <reified T> aggregationWithUrl(url: String): Result<T> = client.get(url, serializer<T>())

    /** Sends ratings to the rec's ratings link, else to the listening API's. */
    suspend fun postRatings(url: String?, ratings: List<Rating>): Result<Unit> {
        // Each rating becomes one JSON object and the objects are joined into an array, so two
        // ratings give [{…},{…}]. cohort and playlist appear only when set.
        val body = ratings.joinToString(",", "[", "]") { r ->
            JSONObject().apply {
                put("mediaId", r.mediaId)
                put("origin", r.origin)
                put("rating", r.rating)
                put("elapsed", r.elapsed)
                put("duration", r.duration)
                put("channel", r.channel)
                put("timestamp", r.timestamp)
                r.cohort?.let { put("cohort", it) }
                r.playlist?.let { put("playlist", it) }
            }.toString()
        }
        // The answer is decoded as any JSON element and then dropped. A null url falls back to the
        // relative ratings path.
        return when (val result = client.request("POST", url ?: "listening/ratings", body, JsonElement.serializer())) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }
}
