/*
 * String extensions that set URL query parameters through android.net.Uri and pull values out of
 * delimited text. addQueryParameters passes a single pair to addQueryParameter and runs the same
 * replace-or-append logic for several pairs, rebuilding the Uri after each change. A replaced
 * value keeps its parameter's position because the whole query is rebuilt in name order.
 */
package org.peltalia.util

import android.net.Uri

fun String.addQueryParameter(queryKey: String, queryValue: String): String {
    val uri = Uri.parse(this)
    val currentQueryValue = uri.getQueryParameter(queryKey)
    // An equal existing value returns the receiver as it is, so nothing is re-encoded.
    if (currentQueryValue != queryValue) {
        if (currentQueryValue == null) {
            return uri.buildUpon().appendQueryParameter(queryKey, queryValue).toString()
        } else {
            // Rebuilding from queryParameterNames keeps each name once, with getQueryParameter's
            // first value; for example "?a=1&b=2" with b=5 becomes "?a=1&b=5".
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
            // Returns everything after the first '=', so "a=1&sharedMediaId=x9" gives "x9"; the
            // result is null when no fragment matches.
            return fragment.substringAfter("=")
        }
    }

    return null
}

fun String.toMap(): Map<String, String> {
    return split(", ")
        .associate {
            // limit 2 keeps any later '=' in the value, so "b=2=3" maps b to "2=3". A part with no
            // '=' makes fragment[1] throw, and a repeated key keeps its last value.
            it
                .split("=", ignoreCase = true, limit = 2)
                .let { fragment -> fragment[0] to fragment[1] }
        }
}

/**
 * Adds multiple query parameters to a URL String as key value pairs.
 *
 * @param queryParameters key value pairs [Pair<String, String>] to be added to the URL as query
 *   params.
 * @return [String] a URL string that has the [queryParameters] as query parameters.
 */
public fun String.addQueryParameters(vararg queryParameters: Pair<String, String>): String =
    when (queryParameters.size) {
  0 -> this
  1 -> {
    val entry: Pair<String, String> = queryParameters.first()
    addQueryParameter(entry.first, entry.second)
  }
  else -> {
    val uri: Uri = Uri.parse(this)
    var newUri: Uri = uri
    for (entry: Pair<String, String> in queryParameters) {
      val key: String = entry.first
      val value: String = entry.second
      // Looks up newUri rather than uri, so a key repeated in the arguments ends with its last
      // value.
      val existingValue: String? = newUri.getQueryParameter(key)
      if (existingValue == null) {
        newUri = newUri.buildUpon().appendQueryParameter(key, value).build()
      } else if (existingValue != value) {
        val builder: Uri.Builder = newUri.buildUpon().clearQuery()
        for (queryParameterName: String in newUri.getQueryParameterNames()) {
          if (queryParameterName == key) {
            builder.appendQueryParameter(queryParameterName, value)
          } else {
            builder.appendQueryParameter(queryParameterName, newUri.getQueryParameter(queryParameterName))
          }
        }
        newUri = builder.build()
      }
    }
    newUri.toString()
  }
}
