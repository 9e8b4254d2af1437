/*
 * Provides helpers that read strings out of a decoded JsonObject, and the formatter for the
 * server's timestamps, which ContentModule's mapping parses dates with.
 */
package org.peltalia.base.data.model

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * A missing key or a JSON null gives null, and a number or boolean gives its text, so 42 gives
 * "42". An object or array fails the cast and throws.
 */
fun JsonObject.deserializedStringOrNull(key: String): String? {
    return if (containsKey(key)) {
        get(key)?.let {
            (it as JsonPrimitive).contentOrNull
        }
    } else {
        null
    }
}

fun JsonObject.stringElement(key: String): String {
    // a missing or non-primitive element yields an empty string
    try {
        // A JSON null is a JsonPrimitive whose content is "null", so it comes back as that text,
        // not as an empty string.
        return (get(key) as JsonPrimitive).content

    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }
}

fun standardDateFormatter(): SimpleDateFormat {
    // The API 23 (M) pattern uses 'Z', which parses offsets like -0800. Other levels use 'X',
    // which also parses ISO 8601 "Z" and -08:00.
    val pattern = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
        "yyyy-MM-dd'T'HH:mm:ssZ"
    } else {
        "yyyy-MM-dd'T'HH:mm:ssX"
    }
    // SimpleDateFormat is not thread-safe, so each call returns a new instance.
    return SimpleDateFormat(pattern, Locale.US)
}
