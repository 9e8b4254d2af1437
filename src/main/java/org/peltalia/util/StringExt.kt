package org.peltalia.util

import android.net.Uri

fun String.addQueryParameter(queryKey: String, queryValue: String): String {
    val uri = Uri.parse(this)
    val currentQueryValue = uri.getQueryParameter(queryKey)
    if (currentQueryValue != queryValue) {
        if (currentQueryValue == null) {
            return uri.buildUpon().appendQueryParameter(queryKey, queryValue).toString()
        } else {
            // Rebuilding keeps the parameter order, but a repeated key keeps only its first value.
            val outputUriBuilder = uri.buildUpon().clearQuery()
            uri.queryParameterNames.forEach { key ->
                if (key == queryKey) {
                    outputUriBuilder.appendQueryParameter(key, queryValue)
                } else {
                    outputUriBuilder.appendQueryParameter(key, uri.getQueryParameter(key))
                }
            }
            return outputUriBuilder.build().toString()
        }
    } else {
        return this
    }
}

fun String.parseRecUid(): String? {
    val sharedMediaIdKey = "sharedMediaId="
    this.split("&").forEach { fragment ->
        if (fragment.contains(sharedMediaIdKey)) {
            // Any fragment containing the key matches, and "a=1&sharedMediaId=x=y" yields "x=y".
            return fragment.substringAfter("=")
        }
    }

    return null
}

fun String.toMap(): Map<String, String> {
    return split(", ")
        .associate {
            it
                .split("=", ignoreCase = true, limit = 2)
                .let { fragment -> fragment[0] to fragment[1] }
        }
}
