package org.peltalia.one.di

import android.util.Log

/**
 * Keeps what the app reports about its own faults: here, the device log.
 */
class CrashReporter {
    fun log(message: String) {
        Log.w("CrashReporter", message)
    }

    fun log(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun logException(e: Throwable) {
        Log.e("CrashReporter", e.message, e)
    }
}
