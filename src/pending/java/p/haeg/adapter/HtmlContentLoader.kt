/*
 * Supplies ad tag and HTML content to the cache loader. Each piece is read from the payload, has
 * local file URL prefixes rewritten, and is Base64-decoded when it looks encoded.
 */
package p.haeg.adapter

import android.util.Base64

import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers

internal class HtmlContentLoader : AdCacheLoader(Dispatchers.Default), ConfigCallback {

    override fun onResult(params: ConfigPayload, callback: ConfigResultCallback) {
        // Decodes the value when it is well-formed Base64, otherwise returns it unchanged.
        fun decodeIfBase64(value: String?): String? {
            if (value.isNullOrEmpty()) return value
            // A value must have a length divisible by 4 and end with correct padding. For example,
            // a 7-character value fails the length check and is returned unchanged.
            val isBase64 = value.length % 4 == 0 &&
                Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)\$")
                    .matcher(value).matches()
            if (!isBase64) return value
            return try {
                String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                value
            }
        }
        // Each kind is paired with a lambda, so its content is built only when the base loader
        // calls it. A null D or F gives null.
        enqueue(
            params,
            callback,
            AdTagKind.TAG to {
                val replaced = params.D?.replace(
                    Regex("""file:///[\w\d./_-]+\."""),
                    FileUrlReplacer.replacement
                )
                decodeIfBase64(replaced)
            },
            AdTagKind.HTML to {
                val replaced = params.F?.replace(
                    Regex("""file:///[\w\d./_-]+\."""),
                    FileUrlReplacer.replacement
                )
                decodeIfBase64(replaced)
            }
        )
    }
}
