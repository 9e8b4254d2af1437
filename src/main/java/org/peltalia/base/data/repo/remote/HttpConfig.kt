/*
 * Builds a fresh configuration from preferences, the package name and the OS release on each call
 * to from, and turns it into the User-Agent that HttpClient sends.
 */
package org.peltalia.base.data.repo.remote

import android.content.Context
import android.os.Build
import org.peltalia.R

/**
 * Where the content server is and how the app names itself to it. The base address is a setting:
 * the "content_server" preference, else the content_server_url resource.
 */
data class HttpConfig(
    val baseUrl: String,
    val clientId: String,
    val clientBuild: String,
    val osVersion: String,
) {
    companion object {
        /**
         * The preference is used whenever it is set, clientBuild is always "1", and a null OS
         * release becomes empty. With package "org.peltalia" and release "14", userAgent gives
         * "org.peltalia/1/OSv:14".
         */
        fun from(context: Context) = HttpConfig(
            baseUrl = context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE)
                .getString("content_server", null) ?: context.getString(R.string.content_server_url),
            clientId = context.packageName,
            clientBuild = "1",
            osVersion = Build.VERSION.RELEASE ?: "",
        )
    }
}

/**
 * A blank client id falls back to a generic agent, e.g. clientBuild "42" gives
 * "mobile-api-core/42".
 */
internal fun HttpConfig.userAgent(): String = if (clientId.isBlank()) {
  "mobile-api-core/$clientBuild"
} else {
  "$clientId/$clientBuild/OSv:$osVersion"
}
