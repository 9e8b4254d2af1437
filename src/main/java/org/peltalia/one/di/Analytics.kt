package org.peltalia.one.di

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

interface Analytics {
    fun event(name: String, bundle: Bundle?)

    fun setUserProperty(name: String, value: String?)

    fun setUserProperty(name: String, value: Boolean) = setUserProperty(name, value.toString())

    fun hasCastAvailable(available: Boolean) = setUserProperty("cast_available", available)

    fun adImpression() = event("ad_impression", null)

    fun adClick() = event("ad_click", null)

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

    /**
     * Cuts a value to the 100 characters an event parameter may hold, keeping its start or its end.
     */
    fun fbEvent(value: String, fromBeginning: Boolean = true): String = when {
        value.length <= 100 -> value
        fromBeginning -> value.take(100)
        else -> value.takeLast(100)
    }
}
