package org.peltalia.util

import android.content.Context

/**
 * The app's preferences, all in the "NPROnePreferences" file.
 */
object PreferenceUtils {
    private const val WELCOME_FLAG = "welcome_flag"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS)

    /**
     * Null until the welcome screen has been finished or skipped once.
     */
    @JvmStatic
    fun getWelcomeFlag(context: Context): Boolean? =
        prefs(context).takeIf { it.contains(WELCOME_FLAG) }?.getBoolean(WELCOME_FLAG, false)

    @JvmStatic
    fun setWelcomeFlag(context: Context, seen: Boolean) {
        prefs(context).edit().putBoolean(WELCOME_FLAG, seen).apply()
    }

    @JvmStatic
    fun getIsAutoPlay(context: Context): Boolean = prefs(context).getBoolean("Auto_Play", false)

    /**
     * The listen-later download choice as its 1-based number (the file keeps the 0-based index
     * under "listen_later_download").
     */
    @JvmStatic
    fun getListenLaterDownloadPreference(context: Context): Int = prefs(context).getInt("listen_later_download", 0) + 1
    fun saveBNATopicStatus(context: Context, status: Boolean) {
        val editor =
            context.applicationContext.getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).edit()
        editor.putBoolean("BreakingNewsStatus", status)
        editor.apply()
    }

    @JvmStatic
    fun getBNATopicStatus(context: Context): Boolean = prefs(context).getBoolean("BreakingNewsStatus", false)
}
