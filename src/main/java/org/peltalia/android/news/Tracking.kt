/*
 * Wraps Firebase Analytics behind one lazily created Tracking object, whose setUserProperty passes
 * each key and value to Firebase unchanged.
 */
package org.peltalia.android.news

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class Tracking private constructor(
    val context: Context,
    val firebaseAnalytics: FirebaseAnalytics
) {
    companion object {
        const val USER_PROPERTY_LAST_APPROVED_GDPR = "last_approved_gdpr"
        private var instance: Tracking? = null

        /**
         * The first call's context builds and caches the instance, and later calls return it and
         * ignore their context argument.
         */
        fun getInstance(context: Context): Tracking {
            if (instance == null) {
                val analytics = FirebaseAnalytics.getInstance(context)
                instance = Tracking(context, analytics)
            }

            return instance ?: throw NullPointerException()
        }
    }

    fun setUserProperty(userPropertyKey: String, userPropertyValue: String) {
        firebaseAnalytics.setUserProperty(userPropertyKey, userPropertyValue)
    }
}
