/*
 * Reads the package's install and update times once, at construction, to tell whether the app was
 * ever updated.
 */
package org.peltalia.one.di

import android.content.Context

class AccountGraphImpl(context: Context) {
    /**
     * True while the installed app has never been updated: its first install is its last update.
     */
    val freshInstall: Boolean = context.packageManager.getPackageInfo(context.packageName, 0)
        .let { it.firstInstallTime == it.lastUpdateTime }
}
