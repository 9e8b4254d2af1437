package org.peltalia.one.di

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

interface Analytics {
    fun event(name: String, bundle: Bundle?)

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
}
