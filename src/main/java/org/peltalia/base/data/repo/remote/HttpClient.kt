/*
 * Sends one request per call on the IO dispatcher and wraps the outcome in Result. A 2xx body
 * decoded with JsonConfig.unstrict becomes a Success. Any other status and any thrown error become
 * a Failure, so callers never get an exception. Each request resolves its target, names the app in
 * User-Agent and asks for JSON.
 */
package org.peltalia.base.data.repo.remote

import android.accounts.AccountManager
import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import org.peltalia.R
import org.peltalia.base.data.model.JsonConfig

/**
 * Fetches documents from the content server; a path is resolved against the configured base
 * address, a full URL is used as it is. The configuration is read at each call, so a changed
 * setting takes effect at once. A request carries the signed-in account's access token, if any.
 */
class HttpClient(private val context: Context) {
    /**
     * A getter, so each use reads the preferences again; a request reads it twice, once to resolve
     * the target and once for User-Agent.
     */
    private val config get() = HttpConfig.from(context)

    /**
     * Joins with exactly one slash: a base ending in "/api/" and the path "/list" give
     * ".../api/list".
     */
    fun resolve(pathOrUrl: String): String =
        if (pathOrUrl.contains("://")) pathOrUrl else config.baseUrl.trimEnd('/') + "/" + pathOrUrl.trimStart('/')

    /** The token sign-in stored on the app's account ("Bearer …"); null while signed out. */
    private fun accessToken(): String? {
        val accounts = AccountManager.get(context)
        // Takes the first account of the app's type. peekAuthToken returns only the cached token
        // and starts no sign-in, so with no cached token no header is sent.
        return accounts.getAccountsByType(context.getString(R.string.npr_account_type)).firstOrNull()
            ?.let { accounts.peekAuthToken(it, "org.peltalia.oauth") }
    }

    /**
     * The same as request with GET and no body.
     */
    suspend fun <T> get(pathOrUrl: String, serializer: KSerializer<T>): Result<T> = request("GET", pathOrUrl, null, serializer)

    suspend fun <T> request(method: String, pathOrUrl: String, body: String?, serializer: KSerializer<T>): Result<T> =
        withContext(Dispatchers.IO) {
            try {
                val connection = URL(resolve(pathOrUrl)).openConnection() as HttpURLConnection
                connection.requestMethod = method
                connection.setRequestProperty("User-Agent", config.userAgent())
                connection.setRequestProperty("Accept", "application/json")
                accessToken()?.let { connection.setRequestProperty("Authorization", it) }
                // Only a request with a body switches the connection to output and declares JSON;
                // toByteArray writes the text as UTF-8.
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toByteArray()) }
                }
                // Reading the status sends the request when there is no body. It is checked first
                // because inputStream throws for an error status, so the body is read only for
                // 2xx.
                val code = connection.responseCode
                if (code !in 200..299) {
                    // A 404 on GET "items" becomes HttpException(404, "GET items: 404"); the
                    // message holds the path as given, not the resolved URL.
                    Failure(HttpException(code, "$method $pathOrUrl: $code"))
                } else {
                    val text = connection.inputStream.bufferedReader().use { it.readText() }
                    Success(JsonConfig.unstrict.decodeFromString(serializer, text))
                }
            } catch (e: Exception) {
                // Malformed addresses, network errors and decoding errors all end here as a
                // Failure that carries the exception.
                Failure(e)
            }
        }
}
