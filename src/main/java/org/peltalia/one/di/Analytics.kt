package org.peltalia.one.di

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

interface Analytics {
    fun event(name: String, bundle: Bundle?)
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
