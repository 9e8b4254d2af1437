package org.peltalia.util

import org.peltalia.one.di.AppGraphInstance

/**
 * apply writes the migration flag asynchronously, so the flag may not be on disk yet when the
 * analytics calls run.
 */
fun trackUserMigration() {
    val editor = AppGraphInstance.appGraph.appCtx()
        .getSharedPreferences("NPROnePreferences", 0).edit()
    editor.putBoolean("npr_one_migrated", true)
    editor.apply()
    AppGraphInstance.appGraph.analytics.setUserProperty("npr_one_user", true)
    AppGraphInstance.appGraph.analytics.event("npr_one_user_migrated", null)
}
