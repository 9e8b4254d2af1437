/*
 * Holds one shared Json configuration that skips unknown object keys while decoding.
 */
package com.welredor.queryengine

import kotlinx.serialization.json.Json

internal object PJson {
    val json = Json {
        ignoreUnknownKeys = true
    }
}
