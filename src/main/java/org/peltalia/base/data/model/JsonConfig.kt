/*
 * Builds one Json instance at the object's first use, so every decode through it shares these
 * settings.
 */
package org.peltalia.base.data.model

import kotlinx.serialization.json.Json

/**
 * The one Json configuration the documents are decoded with: keys the models don't know are
 * skipped, and a null or unknown value for a field with a default takes the default.
 */
object JsonConfig {
    val unstrict = Json {
        ignoreUnknownKeys = true
        // Also accepts unquoted keys and string values.
        isLenient = true
        coerceInputValues = true
    }
}
