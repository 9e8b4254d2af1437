/*
 * Keeps one repo per process. It stores the approved policy version in preferences and holds, in
 * memory only, the policy GDPRActivity should show.
 */
@file:JvmName("GdprPolicyRepoKt")

package org.peltalia.gdpr

import android.content.Context

/**
 * Stored names. Renaming either leaves data saved under the old names unread.
 */
private const val GdprPrefsFileName = "org.peltalia.gdpr.prefs"
private const val KeyLastApprovedVersion = "org.peltalia.gdpr.lastApprovedPolicyVersion"

/**
 * The policy version the user approved (kept in its own preferences file) and the policy the GDPR
 * screen shows.
 */
class GdprPolicyRepo private constructor(val appCtx: Context) {
    private val prefs = appCtx.getSharedPreferences(GdprPrefsFileName, Context.MODE_PRIVATE)

    /**
     * Writing null removes the key, so the getter gives null again; apply writes in the
     * background.
     */
    var lastApprovedVersion: String?
        get() = prefs.getString(KeyLastApprovedVersion, null)
        set(value) = prefs.edit().putString(KeyLastApprovedVersion, value).apply()

    /**
     * Not stored: after a process restart it is null until set again, and GDPRActivity then closes
     * at once.
     */
    var gdprData: GdprPolicyProvider? = null

    companion object {
        @Volatile
        private var instance: GdprPolicyRepo? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the repo exists, and the
         * repo keeps the application context, never the caller's activity.
         */
        fun getInstance(context: Context): GdprPolicyRepo =
            instance ?: synchronized(this) { instance ?: GdprPolicyRepo(context.applicationContext).also { instance = it } }
    }
}
