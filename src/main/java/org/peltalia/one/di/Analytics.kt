/*
 * Defines analytics as an interface whose default methods turn typed calls into named events and
 * user properties, and sends them to Firebase through a singleton. init must run before any call,
 * because the Firebase instance is a lateinit that throws until it is set. Booleans are sent as
 * "true" or "false" strings, and playback locations as their enum names.
 */
package org.peltalia.one.di

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

interface Analytics {
    /** Where audio is heard, as a user property. */
    enum class PlaybackLocation {
        BuiltInSpeaker,
        BluetoothA2DP,
        Headphones,
        ChromeCast,
    }

    fun event(name: String, bundle: Bundle?)

    fun setUserProperty(name: String, value: Boolean) = setUserProperty(name, value.toString())

    fun setUserProperty(name: String, value: String?)

    fun playbackLocation(location: PlaybackLocation) = setUserProperty("playback_location", location.name)

    fun hasCastAvailable(available: Boolean) = setUserProperty("cast_available", available)

    fun defaultEventParameters(bundle: Bundle)

    fun adImpression() = event("ad_impression", null)

    fun adClick() = event("ad_click", null)

    /**
     * Example: adFailed(3, "No fill", unit) logs ad_failed with error_code 3, error_message and
     * ad_unit_id; a null message is stored as null.
     */
    fun adFailed(code: Int, message: String?, adUnitId: String) = event("ad_failed", Bundle().apply {
        putInt("error_code", code)
        putString("error_message", message)
        putString("ad_unit_id", adUnitId)
    })
}

/**
 * Sends the app's analytics events to Firebase Analytics.
 */
object AnalyticsInstance : Analytics {
    lateinit var fb: FirebaseAnalytics

    fun init(context: Context) {
        fb = FirebaseAnalytics.getInstance(context)
    }

    override fun event(name: String, bundle: Bundle?) {
        fb.logEvent(name, bundle)
    }

    override fun setUserProperty(name: String, value: String?) {
        fb.setUserProperty(name, value)
    }

    override fun defaultEventParameters(bundle: Bundle) {
        fb.setDefaultEventParameters(bundle)
    }

    /**
     * A parameter value as Firebase takes it: at most 100 characters, keeping the start or the
     * end.
     */
    fun fbEvent(value: String, fromBeginning: Boolean = true): String = when {
        // Example: a 150-character value keeps characters 1 to 100 from the start, or 51 to 150
        // from the end.
        value.length <= 100 -> value
        fromBeginning -> value.take(100)
        else -> value.takeLast(100)
    }
}
