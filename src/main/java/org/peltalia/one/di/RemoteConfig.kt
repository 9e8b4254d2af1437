/*
 * Fetches the app's remote settings as one JSON object and answers typed reads from its top-level
 * primitive values. fetch() runs on the main thread. Until a fetch succeeds every read gets its
 * default, and a later successful fetch replaces all values at once. Callers learn the outcome
 * through the two callbacks or the attempted-fetch flag.
 */
package org.peltalia.one.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.base.data.repo.remote.Success

/**
 * The app's remote settings. A key with no fetched value reads as "", false or 0.0.
 */
interface RemoteConfig {
    fun fetch(onSuccess: () -> Unit, onFailure: (() -> Unit)?)
    fun booleanValue(key: String): Boolean
    fun stringValue(key: String): String
    fun doubleValue(key: String): Double
}

/**
 * Remote settings fetched from the content server's "remoteconfig" document (one value per key).
 */
class RemoteConfigImpl(private val httpClient: HttpClient) : RemoteConfig, CoroutineScope by MainScope() {
    /**
     * Replaced whole on each successful fetch and never edited in place; empty until the first
     * success.
     */
    private var values: Map<String, JsonPrimitive> = emptyMap()
    /**
     * Turns true once a request has returned, whether it succeeded or not.
     */
    val _attemptedRemoteConfigFetch = MutableStateFlow(false)

    override fun fetch(onSuccess: () -> Unit, onFailure: (() -> Unit)?) {
        // Launched in the class's MainScope, so both callbacks run on the main thread.
        launch {
            val result = httpClient.get("remoteconfig", JsonObject.serializer())
            // Set before the outcome is checked, so it is true after a failure too.
            _attemptedRemoteConfigFetch.value = true
            if (result is Success) {
                // Keeps only primitive values: for {"a": true, "b": {"x": 1}, "c": "1.5"} the map
                // holds a and c, and b reads as a missing key.
                values = result.data.mapNotNull { (key, value) -> (value as? JsonPrimitive)?.let { key to it } }.toMap()
                onSuccess()
            } else {
                // Any result other than Success counts as failure; with no onFailure given, a
                // failure is silent.
                onFailure?.invoke()
            }
        }
    }

    /**
     * A value that isn't a boolean reads as false, the same as a missing key.
     */
    override fun booleanValue(key: String): Boolean = values[key]?.booleanOrNull ?: false

    override fun stringValue(key: String): String = values[key]?.content ?: ""

    /**
     * Parses the primitive's text, so "1.5" stored as a string reads as 1.5; text that isn't a
     * number reads as 0.0.
     */
    override fun doubleValue(key: String): Double = values[key]?.doubleOrNull ?: 0.0
}
