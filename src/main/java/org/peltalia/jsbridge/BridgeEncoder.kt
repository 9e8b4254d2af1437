/*
 * Produces JavaScript statements that call window.MobileNative.bridge with one single-quoted
 * string argument. tokenAndUser builds a JSON message named tokenAndUser that holds the bearer
 * token and the parsed user object, then passes its text through wrapBridgeMessage. Every failure
 * path wraps an empty string instead.
 */
package org.peltalia.jsbridge

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.putJsonObject

/**
 * Only backslashes and single quotes are escaped; for example, it's becomes
 * window.MobileNative.bridge('it\'s');.
 */
fun String.wrapBridgeMessage(): String {
    // Backslashes must be escaped before quotes. Otherwise the backslash added for a quote would
    // be doubled. Example: a'b becomes a\'b.
    return "window.MobileNative.bridge('" + replace("\\", "\\\\").replace("'", "\\'") + "');"
}

/**
 * Builds the tokenAndUser bridge message. A blank, unparsable, non-object or empty user JSON
 * yields a wrapped empty message instead of an exception.
 */
fun tokenAndUser(token: String, user: String): String {
    // The prefix is added only when "Bearer " appears nowhere in the token, so an already prefixed
    // token is not doubled.
    val bearerToken = when (token.contains("Bearer ")) {
        true -> token
        false -> "Bearer $token"
    }
    // Blank user text skips parsing and yields bridge('').
    if (user.isBlank()) {
        return "".wrapBridgeMessage()
    }
    return try {
        // Non-object JSON, such as an array, makes jsonObject throw below, and the catch turns
        // that into the empty message.
        val element = Json.parseToJsonElement(user)
        // Throws inside the try, so an empty object takes the same empty-message path as invalid
        // JSON.
        if (element.jsonObject.isEmpty()) {
            throw SerializationException("User model JSON contains no elements.")
        }
        val message = buildJsonObject {
            put("name", JsonPrimitive("tokenAndUser"))
            putJsonObject("attributes") {
                put("token", JsonPrimitive(bearerToken))
                // The parsed element is embedded as-is, so the user stays a nested object rather
                // than an escaped string.
                put("user", element)
            }
        }
        // The JSON text's double quotes pass unescaped inside the single-quoted argument.
        message.toString().wrapBridgeMessage()
    } catch (e: Exception) {
        e.printStackTrace()
        "".wrapBridgeMessage()
    }
}
