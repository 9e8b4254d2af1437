package org.peltalia.one.deeplink.view

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/**
 * The package of a browser that supports custom tabs, or null to let the system choose.
 */
fun Context.getPackageNameToUse(): String? = CustomTabsClient.getPackageName(this, null)
